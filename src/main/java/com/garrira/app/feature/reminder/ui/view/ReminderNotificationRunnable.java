/*
 * For each prescription id it was given, loads reminder data from DataManager and posts one
 * notification, then asks ReminderScheduleManager for the next reminder. run turns the shared id
 * list into a stream of ids, fetches each prescription and drops null models. Each remaining model
 * goes to showNotification through onReminderNotification. The first error goes to
 * logNotificationError, and an Rx error ends the stream, so later ids are not shown. The list must
 * be set with setReminderPrescriptionId before run; it starts empty, and an empty list only
 * reschedules.
 */
package com.garrira.app.feature.reminder.ui.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garrira.R;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager;
import com.garrira.app.feature.reminder.ui.presenter.model.ReminderNotificationModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import timber.log.Timber;

/**
 * Shows a dose reminder for each prescription that is due, then sets the next reminder.
 */
public class ReminderNotificationRunnable implements Runnable {
    /**
     * The same id is used to create the channel and to build each notification, so the two have to
     * stay equal.
     */
    public static final String CHANNEL = "reminders";

    private final Context context;
    private final DataManager dataManager;
    private final ReminderScheduleManager scheduleManager;
    /**
     * The setter stores the caller's list itself, not a copy, so changes the caller makes before
     * run are seen.
     */
    private ArrayList<Integer> reminderPrescriptionIds = new ArrayList<>();

    public ReminderNotificationRunnable(Context context, DataManager dataManager, ReminderScheduleManager scheduleManager) {
        this.context = context;
        this.dataManager = dataManager;
        this.scheduleManager = scheduleManager;
    }

    public void setReminderPrescriptionId(ArrayList<Integer> reminderPrescriptionIds) {
        this.reminderPrescriptionIds = reminderPrescriptionIds;
    }

    /**
     * Gives flatMapIterable the list itself, so the ids are emitted in list order.
     */
    public static Iterable<Integer> toIterable(ArrayList<Integer> prescriptionIds) {
        return prescriptionIds;
    }

    public static void logNotificationError(Throwable throwable) {
        Timber.e(throwable, "Reminder notification failed");
    }

    public static void onReminderNotification(ReminderNotificationRunnable runnable, ReminderNotificationModel model) {
        runnable.showNotification(model);
    }

    @Override
    public void run() {
        // scheduleNext runs once subscribe returns, whether any notification was shown or a lookup
        // failed.
        Observable.just(reminderPrescriptionIds)
                .flatMapIterable(ReminderNotificationRunnable::toIterable)
                .flatMap(id -> dataManager.getPrescriptionForReminder(id).toObservable())
                .filter(model -> model != null)
                .subscribe(model -> onReminderNotification(this, model), ReminderNotificationRunnable::logNotificationError);
        scheduleManager.scheduleNext();
    }

    private void showNotification(ReminderNotificationModel model) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating the channel on every call is
        // harmless, because an existing id is not created twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.reminder_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        // The strength is appended after a space when present. For example, a name "Drug" with
        // strength "10 mg" gives "Drug 10 mg", and a null strength gives "Drug".
        String title = model.medicationStrength() == null
                ? model.medicationName() : model.medicationName() + " " + model.medicationStrength();
        // A positive sync time is read as epoch milliseconds and printed as a short date and time
        // in the default locale. A time of 0 or below falls back to the generic text.
        String text = model.lastSyncedTime() > 0
                ? context.getString(R.string.reminder_notification_last_synced,
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(model.lastSyncedTime())))
                : context.getString(R.string.reminder_notification_text);
        // The launch intent can be null; the notification is then shown without a tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (open != null) {
            // Using the prescription id as the request code gives each prescription its own
            // PendingIntent instead of one shared across them.
            builder.setContentIntent(PendingIntent.getActivity(context, model.prescriptionId(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The prescription id is also the notification id, so a new reminder for the same
        // prescription replaces the earlier one instead of stacking.
        NotificationManagerCompat.from(context).notify(model.prescriptionId(), builder.build());
    }
}
