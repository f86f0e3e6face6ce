/*
 * Declares the success and failure hooks reported when initialization ends, plus a shared callback
 * that ignores both.
 */
package io.fabric.sdk.android;

import exceptions.InitializationException;

public interface InitializationCallback<T> {
    /**
     * A shared instance for callers that need no notification.
     */
    NoOpInitializationCallback NO_OP = new NoOpInitializationCallback();

    void onFailure(InitializationException initializationException);

    void onSuccess();

    final class NoOpInitializationCallback implements InitializationCallback<Object> {
        @Override
        public final void onSuccess() {
        }

        @Override
        public final void onFailure(InitializationException initializationException) {
        }
    }
}
