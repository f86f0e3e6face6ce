/*
 * Sets a one-shot alarm that fires the broadcast of PeriodicAlarmReceiver 30 minutes after each
 * schedule call; the static instance lets receivers reuse one scheduler.
 */
package v4;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.ixrovik.belredex.receiver.PeriodicAlarmReceiver;

/**
 * Keeps the periodic sync cycle going: each run sets the next alarm, 30 minutes on.
 */
public final class PeriodicScheduler {
    public static PeriodicScheduler instance;
    public final Context context;

    public PeriodicScheduler(Context context) {
        // Keeps the application context, so the static instance does not hold an Activity or
        // Service alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The same pending intent as the SDK's first alarm, so the next run replaces any alarm set.
     */
    public void schedule() {
        // Request code 1 together with an equal intent yields the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, PeriodicAlarmReceiver.createIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1800000, broadcast);
    }
}
