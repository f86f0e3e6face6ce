package com.garrira.app.feature.reminder.data;

import org.joda.time.DateTime;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garrira.app.feature.prescription.common.domain.model.PrescriptionReminders;
import com.garrira.app.feature.reminder.background.view.ReminderReceiver;
import com.garrira.app.feature.reminder.data.contract.ScheduleService;

/**
 * Schedules reminders as alarm clocks, so the system treats them as user-visible and fires them
 * exactly.
 */
public class AlarmManagerScheduleService implements ScheduleService {

    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmManagerScheduleService(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private AlarmManager.AlarmClockInfo getAlarmClockInfo(PrescriptionReminders reminders, PendingIntent pendingIntent) {
        DateTime alarmTime = new DateTime();
        // A reminder time of 0 leaves the alarm at the current moment, so it fires at once.
        if (reminders.reminderTime() != 0) {
            alarmTime = alarmTime.plusSeconds(reminders.reminderTime());
        }
        // The trigger time is epoch milliseconds taken from the adjusted DateTime.
        long reminderTime = alarmTime.getMillis();
        return new AlarmManager.AlarmClockInfo(reminderTime, pendingIntent);
    }

    @Override
    public void cancel() {
        // With no alarm clock due at all, no reminder is scheduled; else the reminder's own intent,
        // looked up by its slot, is cancelled, as the next alarm clock may be another app's.
        AlarmManager.AlarmClockInfo clockInfo = alarmManager.getNextAlarmClock();
        if (clockInfo != null) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ReminderReceiver.REMINDER_NOTIFICATION,
                    new Intent(context, ReminderReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent != null){
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    @Override
    public void schedule(PrescriptionReminders reminders) {
        PendingIntent pendingIntent = getReminderPendingIntent(reminders);
        AlarmManager.AlarmClockInfo clockInfo = getAlarmClockInfo(reminders, pendingIntent);
        // The same PendingIntent serves as the show intent and the fire intent.
        alarmManager.setAlarmClock(clockInfo, pendingIntent);
    }

    // The intent broadcasts to the ReminderReceiver to actually show the notification.
    private PendingIntent getReminderPendingIntent(PrescriptionReminders reminders) {
        return ReminderReceiver.getPendingIntent(context, reminders);
    }
}
