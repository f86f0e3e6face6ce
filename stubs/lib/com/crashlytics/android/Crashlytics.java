// Stand-in for Crashlytics, written for this project: crash reports are written to the log only.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    public static void logException(Throwable throwable) {
        // Real Crashlytics also records this as a non-fatal report for upload.
        Log.w("Crashlytics", "Non-fatal exception", throwable);
    }
}
