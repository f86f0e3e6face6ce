/*
 * Adapts Android's activity lifecycle callbacks to an ActivityLifecycleListener, passing each of
 * the seven callbacks straight to the delegate with the same activity and bundle.
 * ActivityLifecycleManager.registerListener wraps each listener in one of these before registering
 * it with the Application.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    /**
     * Receives every callback; it is set once in the constructor, and a null delegate would fail
     * on the first lifecycle event.
     */
    public final ActivityLifecycleManager.ActivityLifecycleListener delegate;

    public ActivityLifecycleForwarder(ActivityLifecycleManager.ActivityLifecycleListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.delegate.onActivityStarted(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.delegate.onActivityResumed(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.delegate.onActivityPaused(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.delegate.onActivityStopped(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.delegate.onActivityDestroyed(activity);
    }
}
