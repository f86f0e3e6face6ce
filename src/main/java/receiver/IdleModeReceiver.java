/*
 * Reacts to each broadcast by checking PowerManager.isDeviceIdleMode; only when the device is not
 * idle does it create the shared PeriodicScheduler if needed and set the next alarm, and while
 * idle it does nothing.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import v4.PeriodicScheduler;

/**
 * Alarms wait while the device dozes; when it wakes, the next periodic sync is set again.
 */
public final class IdleModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isDeviceIdleMode()) {
            if (PeriodicScheduler.instance == null) {
                PeriodicScheduler.instance = new PeriodicScheduler(context);
            }
            PeriodicScheduler.instance.schedule();
        }
    }
}
