/*
 * onCreate reads the prescription and device from the start intent, binds its views and hands both
 * ids to the presenter, which answers through showReminders. That call fills the two switches and
 * one ReminderView per scheduled dose slot, and only then enables the Save item. Save passes the
 * live ReminderView list and both switch states to the presenter, and backMedication closes the
 * screen with RESULT_OK once the presenter reports the save done. Switch and row changes reach the
 * presenter as they happen.
 */
package com.garrira.app.feature.reminder.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.control.ReminderView;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter;
import com.garrira.app.feature.reminder.ui.presenter.model.AppReminderMvpView;
import com.garrira.app.feature.reminder.ui.presenter.model.RemindersUIO;
import com.garrira.model.Alarm;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The dose reminders of one prescription: in-app and on-sensor reminders switched on or off, and
 * a time for each scheduled dose on weekdays and at weekends. Saving stores them for the app's
 * notifications and sends them to the prescription's sensors.
 */
public class AppReminderActivity extends BaseActivity implements AppReminderMvpView {

    /**
     * These extra keys are shared by getStartIntent and onCreate; changing one side alone loses
     * that value.
     */
    private static final String PRESCRIPTION_ID = "prescription_id";
    private static final String DEVICE_ID = "device_id";
    private static final String MEDICATION_NAME = "medication_name";
    private static final String MEDICATION_STRENGTH = "medication_strength";
    private static final int MENU_SAVE = 1;

    @Inject
    AppReminderPresenter presenter;
    @Inject
    Analytics analytics;

    private View anchor;
    private SwitchCompat inAppReminderSwitch;
    private SwitchCompat sensorReminderSwitch;
    private View sensorReminderRoot;
    private LinearLayout reminderViewsRoot;
    private TextView noScheduledDoses;
    /**
     * Rows in display order, rebuilt on every showReminders; this same list is passed to the
     * presenter on save, so it must match what is on screen.
     */
    private final ArrayList<ReminderView> reminderViews = new ArrayList<>();

    private int prescriptionId;
    private String deviceId;
    /**
     * Taken from the presenter's data. It decides both whether the sensor section is visible and
     * whether saving also sends the reminders to the device.
     */
    private boolean supportsSensorReminders;
    /**
     * False until the first showReminders, which keeps Save disabled so nothing is saved before
     * the stored reminders are shown.
     */
    private boolean remindersLoaded;

    public static Intent getStartIntent(Context context, int prescriptionId, String deviceId,
                                        String medicationName, String medicationStrength) {
        Intent intent = new Intent(context, AppReminderActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(DEVICE_ID, deviceId);
        intent.putExtra(MEDICATION_NAME, medicationName);
        intent.putExtra(MEDICATION_STRENGTH, medicationStrength);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before analytics or the presenter is used below; both are null until
        // then.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_app_reminder);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_reminders);
        analytics.trackScreen(this, "Reminders");

        Intent intent = getIntent();
        prescriptionId = intent.getIntExtra(PRESCRIPTION_ID, 0);
        // A missing device id becomes an empty string rather than null before it reaches the
        // presenter.
        deviceId = intent.getStringExtra(DEVICE_ID) != null ? intent.getStringExtra(DEVICE_ID) : "";
        ((TextView) findViewById(R.id.reminder_medication_name)).setText(intent.getStringExtra(MEDICATION_NAME));
        String strength = intent.getStringExtra(MEDICATION_STRENGTH);
        TextView strengthView = findViewById(R.id.reminder_medication_strength);
        strengthView.setText(strength);
        // The strength line is hidden when the extra is null or empty, for example when a
        // medication is passed without a strength.
        strengthView.setVisibility(TextUtils.isEmpty(strength) ? View.GONE : View.VISIBLE);

        anchor = findViewById(R.id.snackbar_anchor);
        inAppReminderSwitch = findViewById(R.id.in_app_reminder_switch);
        sensorReminderSwitch = findViewById(R.id.sensor_reminder_switch);
        sensorReminderRoot = findViewById(R.id.sensor_reminder_root);
        reminderViewsRoot = findViewById(R.id.reminder_views);
        noScheduledDoses = findViewById(R.id.reminder_no_scheduled_doses);

        // The view is attached before onViewCreated so the presenter's answer can reach
        // showReminders.
        presenter.attachView(this);
        presenter.onViewCreated(prescriptionId, deviceId);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SAVE, 0, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again after invalidateOptionsMenu in showReminders, which is how Save turns
        // on.
        menu.findItem(MENU_SAVE).setEnabled(remindersLoaded);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes, without saving and without setResult, so the caller sees
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == MENU_SAVE) {
            saveReminders();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveReminders() {
        // The sensors are told first: leaving the screen after the app's save ends the presenter's
        // work.
        if (supportsSensorReminders) {
            presenter.setReminderForDevice(reminderViews, deviceId, sensorReminderSwitch.isChecked(), prescriptionId);
        }
        presenter.saveMedicationReminder(reminderViews, deviceId, prescriptionId,
                inAppReminderSwitch.isChecked(), sensorReminderSwitch.isChecked());
    }

    @Override
    public void showReminders(RemindersUIO reminders) {
        Reminders times = reminders.getReminders();
        supportsSensorReminders = reminders.getSupportSensorReminders();

        // Set before the listeners, so showing the stored state reports no change.
        inAppReminderSwitch.setOnCheckedChangeListener(null);
        sensorReminderSwitch.setOnCheckedChangeListener(null);
        inAppReminderSwitch.setChecked(times.enable() == 1);
        sensorReminderSwitch.setChecked(times.deviceEnable() == 1);
        // Without sensor support the section is hidden, but its switch still holds the stored
        // deviceEnable value that saving reads.
        sensorReminderRoot.setVisibility(supportsSensorReminders ? View.VISIBLE : View.GONE);
        inAppReminderSwitch.setOnCheckedChangeListener((button, checked) -> presenter.onInAppReminderToggleChanged(checked));
        sensorReminderSwitch.setOnCheckedChangeListener((button, checked) -> presenter.onSensorReminderToggleChanged(checked));

        // Clearing both the list and the container lets showReminders run more than once without
        // duplicating rows.
        reminderViews.clear();
        reminderViewsRoot.removeAllViews();
        // Rows are added as weekday AM, weekday PM, weekend AM, weekend PM, each only if its slot
        // is scheduled. The title shows on the first row of each group: with AM and PM both
        // scheduled only the AM rows show it, and with only PM scheduled the PM rows do.
        if (reminders.isAmReminderScheduled()) {
            addReminderView(Alarm.AlarmType.WeekdayAm, times.weekAm(), times.weekAmStatus(), R.string.weekdays, true);
        }
        if (reminders.isPmReminderScheduled()) {
            addReminderView(Alarm.AlarmType.WeekdayPm, times.weekPm(), times.weekPmStatus(), R.string.weekdays, !reminders.isAmReminderScheduled());
        }
        if (reminders.isAmReminderScheduled()) {
            addReminderView(Alarm.AlarmType.WeekendAm, times.weekendAm(), times.weekEndAmStatus(), R.string.weekends, true);
        }
        if (reminders.isPmReminderScheduled()) {
            addReminderView(Alarm.AlarmType.WeekendPm, times.weekendPm(), times.weekEndPmStatus(), R.string.weekends, !reminders.isAmReminderScheduled());
        }
        // With neither slot scheduled no row is added, and the no-scheduled-doses text shows in
        // their place.
        noScheduledDoses.setVisibility(reminderViews.isEmpty() ? View.VISIBLE : View.GONE);

        // The flag is set and the menu invalidated last, so Save becomes tappable only once the
        // rows exist.
        remindersLoaded = true;
        invalidateOptionsMenu();
    }

    private void addReminderView(Alarm.AlarmType type, String time, int status, int titleRes, boolean showTitle) {
        // Status 1 means enabled; any other stored value starts the row switched off.
        ReminderView view = new ReminderView(this, type, status == 1);
        // Each row reports its own alarm type with the new state, so the presenter can tell the
        // four rows apart.
        view.setOnReminderChangedEventListener((alarmType, enabled) -> presenter.onReminderTimeToggleChanged(alarmType, enabled));
        view.setTitle(getString(titleRes));
        view.setTitleVisible(showTitle);
        // Only the two AM types get the morning label; both PM types get the evening one.
        boolean isAm = type == Alarm.AlarmType.WeekdayAm || type == Alarm.AlarmType.WeekendAm;
        view.setLabel(getString(isAm ? R.string.reminder_morning : R.string.reminder_evening));
        view.setTime(time);
        reminderViewsRoot.addView(view);
        reminderViews.add(view);
    }

    @Override
    public void showError() {
        Snackbar.make(anchor, R.string.error_saving_reminders, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void backMedication() {
        // RESULT_OK tells the calling screen that the reminders were saved.
        setResult(RESULT_OK);
        finish();
    }
}
