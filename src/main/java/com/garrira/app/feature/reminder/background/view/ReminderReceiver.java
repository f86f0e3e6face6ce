package com.garrira.app.feature.reminder.background.view;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.injection.component.CommonComponent;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionReminders;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager;
import com.garrira.app.feature.reminder.ui.view.ReminderNotificationRunnable;
import com.garrira.app.injection.component.ApplicationComponent;

import java.util.ArrayList;

/**
 * Broadcast target for reminder alarms; it turns the prescription ids carried in the intent into a
 * shown notification.
 */
public class ReminderReceiver extends BroadcastReceiver {

    public static final int REMINDER_NOTIFICATION = 0;
    private static final String REMINDER_PRESCRIPTION_IDS = "reminder_prescription_id_list";

    /**
     * Get a PendingIntent to create a notification if the user needs a reminder
     * @param context The context
     * @param reminder The Prescription reminder info
     * @return Pending intent to use in an AlarmManager
     */
    public static PendingIntent getPendingIntent(Context context, PrescriptionReminders reminder) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putIntegerArrayListExtra(REMINDER_PRESCRIPTION_IDS, reminder.prescriptionIds());

        // Request code and intent target never change, so every reminder shares one PendingIntent
        // slot; FLAG_UPDATE_CURRENT overwrites the id list of the earlier one instead of creating
        // a second alarm. Android 12 and later refuse a PendingIntent that is not marked mutable or
        // immutable.
        return PendingIntent.getBroadcast(context, REMINDER_NOTIFICATION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The list is null when the intent lacks the extra; it is passed on unchecked.
        ArrayList<Integer> reminderPrescriptionIds = intent.getIntegerArrayListExtra(REMINDER_PRESCRIPTION_IDS);
        CommonComponent appComponent = getAppComponent(context);

        DataManager dataManager = appComponent.dataManager();
        ReminderScheduleManager scheduleManager = appComponent.reminderScheduleManager();
        ReminderNotificationRunnable notification = new ReminderNotificationRunnable(context, dataManager, scheduleManager);
        notification.setReminderPrescriptionId(reminderPrescriptionIds); //The notification is shown for the specified prescription
        // Runs on the receiver thread inside onReceive, so the notification work must finish
        // within the broadcast time limit.
        notification.run();
    }

    private ApplicationComponent getAppComponent(Context context) {
        return SmartinhalerApplication.get(context).getComponent();
    }
}
