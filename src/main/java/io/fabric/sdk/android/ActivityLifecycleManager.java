/*
 * Registers ActivityLifecycleListener subclasses for activity lifecycle events on the application.
 * Each listener is wrapped in a new ActivityLifecycleForwarder, which is registered with the
 * Application and kept in the registry's set.
 */
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;

public final class ActivityLifecycleManager {
    public final ActivityCallbackRegistry registry;

    public ActivityLifecycleManager(Context context) {
        // A context whose application context is not an Application throws ClassCastException
        // here; a null application context is stored as null, and registerListener then does
        // nothing.
        Application application = (Application)context.getApplicationContext();
        this.registry = new ActivityCallbackRegistry(application);
    }

    public final void registerListener(ActivityLifecycleListener listener) {
        Application app;
        ActivityCallbackRegistry registry = this.registry;
        if (registry != null && (app = registry.application) != null) {
            ActivityLifecycleForwarder delegate = new ActivityLifecycleForwarder(listener);
            app.registerActivityLifecycleCallbacks(delegate);
            // Each call makes a new forwarder, so registering the same listener twice delivers
            // every event to it twice; the set stores both because ActivityLifecycleForwarder does
            // not override equals.
            registry.callbacks.add(delegate);
        }
    }

    /**
     * Every method is an empty default, so subclasses override only the events they need.
     */
    public abstract static class ActivityLifecycleListener {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    }

    public static final class ActivityCallbackRegistry {
        /**
         * Holds every forwarder registered through registerListener, so the registry keeps a
         * reference to each one.
         */
        public final HashSet callbacks = new HashSet();
        public final Application application;

        public ActivityCallbackRegistry(Application application) {
            this.application = application;
        }
    }
}
