/*
 * Records the activity most recently created, started or resumed as kitManager.currentActivity.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class CurrentActivityTracker extends ActivityLifecycleManager.ActivityLifecycleListener {
    public final KitManager kitManager;

    public CurrentActivityTracker(KitManager kitManager) {
        this.kitManager = kitManager;
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // A WeakReference keeps the tracker from holding a finished activity in memory, so readers
        // can get null after collection.
        this.kitManager.currentActivity = new WeakReference<Activity>(activity);
    }

    public final void onActivityStarted(Activity activity) {
        this.kitManager.currentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Pause, stop and destroy are not overridden, so the reference stays until another activity is
     * created, started or resumed.
     */
    public final void onActivityResumed(Activity activity) {
        this.kitManager.currentActivity = new WeakReference<Activity>(activity);
    }
}
