/*
 * Start and stop BelreDexService through the application context, first checking the
 * running-service list so each request is sent only when it would change state.
 */
package com.garrira.app.feature.sync.background.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.garrira.app.SmartinhalerApplicationBase;

/**
 * Static helpers that start and stop BelreDexService through the application context, so callers
 * need no Context of their own.
 */
public class BluetoothServiceManager {

    /**
     * Scans the running services for a class name equal to BelreDexService; true on the first
     * match.
     */
    public static boolean isBluetoothCommServiceRunning() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (BelreDexService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startBluetoothCommService() {
        // Already running means no new start request, so onStartCommand is not triggered a second
        // time.
        if (isBluetoothCommServiceRunning()) {
            return;
        }

        Intent i = new Intent(getContext(), BelreDexService.class);
        getContext().startService(i);
    }

    public static void stopBluetoothCommService() {
        // When the service is not running there is nothing to stop, so no request is sent.
        if (!isBluetoothCommServiceRunning()) {
            return;
        }

        Intent i = new Intent(getContext(), BelreDexService.class);
        getContext().stopService(i);
    }

    /**
     * Uses the application instance's context, so it works without any Activity.
     */
    private static Context getContext() {
        return SmartinhalerApplicationBase.getInstance().getApplicationContext();
    }

}
