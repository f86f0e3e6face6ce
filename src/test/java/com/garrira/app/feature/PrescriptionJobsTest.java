package com.garrira.app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrira.R;
import com.garrira.app.AppHarness;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.reminder.ui.view.AppReminderActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.medication.summary.MedicationActivity;
import com.garrira.app.feature.prescription.common.ui.view.WidgetRedirectActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;
import com.garrira.app.feature.prescription.widget.background.PrescriptionWidgetProvider;
import com.garrira.app.feature.prescription.widget.background.PrescriptionWidgetService;
import com.garrira.app.feature.prescription.widget.ui.PrescriptionWidgetConfigurationActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupCompletionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;

import standin.Backend;

/**
 * Prescriptions, their home-screen widget and their reminders, run from the launcher through the
 * screens against the stand-in backend, behind the SDK's licence check.
 */
public class PrescriptionJobsTest extends JobTest {

    @Test
    public void aPrescriptionIsSetUpFromTheInhalersTab() throws Exception {
        Activity setup = openNewPrescriptionSetup(harness.logIn());
        // While the list shows its hint, no medication is chosen and Next stays off.
        AppHarness.waitFor(() -> setup.findViewById(R.id.btn_next) != null);
        assertFalse(setup.findViewById(R.id.btn_next).isEnabled());
        choose(setup, "Budesonide");
        choose(setup, "200 mcg");
        choose(setup, setup.getResources().getStringArray(R.array.dose_intervals)[2]);
        AppHarness.waitFor(() -> setup.findViewById(R.id.btn_confirm) != null);
        assertTrue(AppHarness.texts(setup).contains("1 puff Per am\n1 puff Per pm"));
        setup.findViewById(R.id.btn_confirm).performClick();
        Activity completion = AppHarness.launch(AppHarness.nextStarted(PrescriptionSetupCompletionActivity.class));
        List<String> texts = AppHarness.texts(completion);
        assertTrue(texts.containsAll(List.of("Budesonide", "200 mcg", completion.getString(R.string.set_up_reminders))));
        Backend.Prescription saved = harness.server.withState(state -> state.patientOf("demo").activePrescriptions().get(0));
        assertEquals("Budesonide", saved.medication.name());
        assertEquals("200 mcg", saved.doseStrength + " " + saved.doseUnit);
        assertEquals(List.of(1, 1), saved.periods.stream().map(Backend.Period::dose).toList());
    }

    @Test
    public void aPrescriptionIsEditedFromItsSummary() throws Exception {
        Activity main = harness.logIn();
        Activity summary = openSummary(main, harness.postPrescriptionAndSync(main));
        summary.findViewById(R.id.btn_edit_medication).performClick();
        Activity setup = AppHarness.launch(AppHarness.nextStarted(PrescriptionSetupActivity.class));
        String strength = harness.server.withState(state -> state.medications().get(0).variants().get(0).strength());
        choose(setup, strength);
        choose(setup, setup.getResources().getStringArray(R.array.dose_intervals)[3]);
        choose(setup, setup.getString(R.string.no));
        AppHarness.waitFor(() -> setup.findViewById(R.id.btn_confirm) != null);
        setup.findViewById(R.id.btn_confirm).performClick();
        AppHarness.waitFor(() -> setup.findViewById(R.id.btn_update_old) != null);
        setup.findViewById(R.id.btn_update_old).performClick();
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity completion = AppHarness.launch(AppHarness.nextStarted(PrescriptionSetupCompletionActivity.class));
        Backend.Prescription saved = harness.server.withState(state -> state.patientOf("demo").activePrescriptions().get(0));
        assertEquals(List.of(2, 2), saved.periods.stream().map(Backend.Period::dose).toList());
        assertFalse(saved.asNeeded);
    }

    @Test
    public void aPrescriptionStartedTodayIsDeletedWhenItIsEnded() throws Exception {
        endPrescriptionStartedOn(LocalDate.now());
        assertTrue(harness.server.withState(state -> state.patientOf("demo").activePrescriptions().isEmpty()));
    }

    @Test
    public void aPrescriptionStartedYesterdayIsKeptWithYesterdayAsItsEndWhenItIsEnded() throws Exception {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        endPrescriptionStartedOn(yesterday);
        assertFalse(harness.server.withState(state -> state.patientOf("demo").prescriptions.get(0).deleted));
        assertEquals(yesterday, harness.server.withState(state -> state.patientOf("demo").prescriptions.get(0).end));
    }

    @Test
    public void theWidgetShowsTheChosenPrescriptionAndOpensTheApp() throws Exception {
        Activity main = harness.logIn();
        String medication = harness.postPrescriptionAndSync(main);
        // The launcher places the widget, then starts the configuration screen that its info names.
        Context app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(widgets).createWidget(PrescriptionWidgetProvider.class, R.layout.appwidget_default);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, PrescriptionWidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity configuration = AppHarness.launch(configure);
        AppHarness.waitFor(() -> configuration.findViewById(R.id.medication_card) != null);
        configuration.findViewById(R.id.medication_card).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).getResultCode());
        // The host binds the widget's list to its service, which builds the row.
        Intent list = new Intent(app, PrescriptionWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(PrescriptionWidgetService.class, list).create().get()
                .onGetViewFactory(list);
        rows.onCreate();
        rows.onDataSetChanged();
        RemoteViews item = rows.getViewAt(0);
        // As the host's adapter marks the rows that it gets from the factory.
        item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View row = item.apply(app, new FrameLayout(app));
        assertTrue(AppHarness.texts(row).contains(medication));
        // A tap on the row goes through the list's click template to the redirect, which opens the app.
        ListView host = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.medications);
        host.setAdapter(new ArrayAdapter<String>(app, 0, List.of("")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row;
            }
        });
        host.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1000, 1000);
        row.findViewById(R.id.with_prescription).performClick();
        Intent redirect = AppHarness.nextStarted(WidgetRedirectActivity.class);
        assertTrue(AppHarness.launch(redirect).isFinishing());
        AppHarness.nextStarted(MainActivity.class);
    }

    @Test
    public void aReminderIsSetAndItsAlarmPostsANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        setMorningReminder();
        String medication = harness.server.withState(state -> state.patientOf("demo").activePrescriptions().get(0).medication.name());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next weekday morning at 08:00; when it comes, the receiver posts the dose reminder.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.systemDefault());
        assertEquals(LocalTime.of(8, 0), at.toLocalTime().truncatedTo(ChronoUnit.MINUTES));
        assertTrue(at.getDayOfWeek().getValue() <= 5 && at.isAfter(LocalDateTime.now()));
        alarm.operation.send();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        AppHarness.waitFor(() -> notifications.size() > 0);
        Notification posted = notifications.getAllNotifications().get(0);
        assertTrue(posted.extras.getString(Notification.EXTRA_TITLE).startsWith(medication));
        assertEquals(app.getString(R.string.reminder_notification_text), posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aReminderSwitchedOffIsCancelledThoughAnotherAppsAlarmClockIsDueFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity summary = setMorningReminder();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent clock = PendingIntent.getActivity(app, 1, new Intent(AlarmClock.ACTION_SHOW_ALARMS), PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 60_000, clock), clock);
        Activity reminders = openReminders(summary);
        CompoundButton inApp = reminders.findViewById(R.id.in_app_reminder_switch);
        AppHarness.waitFor(inApp::isChecked);
        inApp.setChecked(false);
        shadowOf(reminders).clickMenuItem(1);
        AppHarness.waitFor(reminders::isFinishing);
        // The other app's alarm clock alone is left.
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        AppHarness.waitFor(() -> alarms.getScheduledAlarms().size() == 1 && clock.equals(alarms.getScheduledAlarms().get(0).operation));
    }

    /**
     * As the app's start does once the SDK's init passes, the stored reminders are scheduled; then
     * demo's prescription gets its weekday morning reminder from its summary, which is given once
     * the reminder's alarm is set.
     */
    private Activity setMorningReminder() throws Exception {
        SmartinhalerApplication.get(RuntimeEnvironment.getApplication()).getComponent().reminderScheduleManager().init();
        Activity main = harness.logIn();
        Activity summary = openSummary(main, harness.postPrescriptionAndSync(main));
        Activity reminders = openReminders(summary);
        ((CompoundButton) reminders.findViewById(R.id.in_app_reminder_switch)).setChecked(true);
        // The weekday morning reminder, the first row.
        reminders.findViewById(R.id.reminder_enabled).performClick();
        shadowOf(reminders).clickMenuItem(1);
        AppHarness.waitFor(reminders::isFinishing);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        AppHarness.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        return summary;
    }

    /** The reminders screen that the summary's button opens, once it shows the reminders. */
    private static Activity openReminders(Activity summary) throws Exception {
        summary.findViewById(R.id.btn_set_reminder).performClick();
        Activity reminders = AppHarness.launch(AppHarness.nextStarted(AppReminderActivity.class));
        AppHarness.waitFor(() -> reminders.findViewById(R.id.reminder_time) != null);
        return reminders;
    }

    /** Has demo's prescription start on this day, then ends it from its summary. */
    private void endPrescriptionStartedOn(LocalDate start) throws Exception {
        Activity main = harness.logIn();
        String medication = harness.postPrescriptionAndSync(main);
        int id = harness.server.withState(state -> state.patientOf("demo").prescriptions.get(0).id);
        harness.server.withState(state -> state.patientOf("demo").prescriptions.get(0).start = start);
        AppHarness.runRequestedSync();
        // The sync runs on in the background: the summary is opened once it has stored the new start.
        DataManager data = SmartinhalerApplication.get(main).getComponent().dataManager();
        AppHarness.waitFor(() -> start.toString().equals(data.getPrescriptionCreationById(id).toBlocking().first().startDate));
        Activity summary = openSummary(main, medication);
        summary.findViewById(R.id.btn_end_medication).performClick();
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(summary::isFinishing);
    }

    /** The summary of a prescription that the set-up screen posted and the sync brought in. */
    private static Activity openSummary(Activity main, String medication) throws Exception {
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity summary = AppHarness.launch(AppHarness.nextStarted(MedicationActivity.class));
        AppHarness.waitFor(() -> AppHarness.texts(summary).contains(medication));
        return summary;
    }

    /** From the main screen, through the devices tab's inhalers list and its add button. */
    private static Activity openNewPrescriptionSetup(Activity main) throws Exception {
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Dashboard"));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_devices);
        AppHarness.waitFor(() -> main.findViewById(R.id.inhaler_device_tabs) != null);
        ((TabLayout) main.findViewById(R.id.inhaler_device_tabs)).getTabAt(1).select();
        main.findViewById(R.id.add_button).performClick();
        return AppHarness.launch(AppHarness.nextStarted(PrescriptionSetupActivity.class));
    }

    /** Picks the option on the set-up screen's current step and goes on with its Next. */
    private static void choose(Activity setup, String option) throws Exception {
        AppHarness.waitFor(() -> {
            Spinner spinner = setup.findViewById(R.id.medication_spinner);
            return spinner != null && spinner.getAdapter() != null && indexOf(spinner, option) >= 0;
        });
        Spinner spinner = setup.findViewById(R.id.medication_spinner);
        spinner.setSelection(indexOf(spinner, option));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        setup.findViewById(R.id.btn_next).performClick();
        AppHarness.waitFor(() -> setup.findViewById(R.id.medication_spinner) != spinner);
    }


    private static int indexOf(Spinner spinner, String option) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (option.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }
}
