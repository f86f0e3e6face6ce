/*
 * Counts down one latch slot per successful initialization. When the count reaches zero, it marks
 * the KitManager initialized and passes success to the manager's own callback.
 */
package io.fabric.sdk.android;

import java.util.concurrent.CountDownLatch;

import exceptions.InitializationException;

public final class CountDownInitCallback implements InitializationCallback {
    public final CountDownLatch latch;
    public final KitManager kitManager;

    public CountDownInitCallback(KitManager kitManager, int count) {
        this.kitManager = kitManager;
        this.latch = new CountDownLatch(count);
    }

    @Override
    public final void onSuccess() {
        this.latch.countDown();
        // With count 3, only the third onSuccess finds zero and sets the initialized flag.
        if (this.latch.getCount() == 0L) {
            this.kitManager.initialized.set(true);
            this.kitManager.initializationCallback.onSuccess();
        }
    }

    @Override
    public final void onFailure(InitializationException initializationException) {
        // A failure is passed on at once and does not count down, so it cannot bring the latch to
        // zero.
        this.kitManager.initializationCallback.onFailure(initializationException);
    }
}
