/*
 * Reads five values from its launching intent and shows the medication and its strength. It offers
 * a Done button and, when doses are scheduled, a reminder button. Both buttons and the back key
 * end the same way: they log an analytics event, set the completed result and finish. The reminder
 * path first starts the reminder screen with the id, serial, medication and strength, so the
 * reminder screen opens while the setup screen receives its result.
 */
package com.garrira.app.feature.prescription.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics;
import com.garrira.app.feature.reminder.ui.view.AppReminderActivity;

import javax.inject.Inject;

/**
 * The last step of the prescription setup: a summary of the prescription that was saved, from
 * which the user may go on to set its dose reminders. The setup presenter hands on, in this order,
 * the prescription id, the device serial (null without a device), the medication, its strength and
 * whether any dose is scheduled; the setup screen passes them through under its own names.
 */
public class PrescriptionSetupCompletionActivity extends BaseActivity {

    /**
     * Extra keys; the factory method and onCreate must use the same key for each value.
     */
    private static final String PRESCRIPTION_ID = "prescriptionId";
    private static final String DEVICE_SERIAL = "deviceSerial";
    private static final String MEDICATION = "medication";
    private static final String DOSE_STRENGTH = "doseStrength";
    private static final String DOSES_PRESCRIBED = "dosesPrescribed";
    /**
     * The setup screen reads this result code as "completed".
     */
    private static final int RESULT_COMPLETED = 1;

    @Inject
    PrescriptionSetupAnalytics analytics;

    /**
     * Kept in fields because the reminder click reads them after onCreate has returned.
     */
    private int prescriptionId;
    private String deviceSerial;
    private String medication;
    private String doseStrength;

    public static Intent getPrescriptionSetupCompletionIntent(Context context,
                                                              int prescriptionId,
                                                              String deviceSerial,
                                                              String medication,
                                                              String doseStrength,
                                                              boolean dosesPrescribed) {
        Intent intent = new Intent(context, PrescriptionSetupCompletionActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(DEVICE_SERIAL, deviceSerial);
        intent.putExtra(MEDICATION, medication);
        intent.putExtra(DOSE_STRENGTH, doseStrength);
        intent.putExtra(DOSES_PRESCRIBED, dosesPrescribed);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_prescription_setup_completion);
        getSupportActionBar().setTitle(R.string.label_setup_complete);

        Intent intent = getIntent();
        // A missing id reads as 0, and a missing string reads as null.
        prescriptionId = intent.getIntExtra(PRESCRIPTION_ID, 0);
        deviceSerial = intent.getStringExtra(DEVICE_SERIAL);
        medication = intent.getStringExtra(MEDICATION);
        doseStrength = intent.getStringExtra(DOSE_STRENGTH);

        ((TextView) findViewById(R.id.value_medication_type)).setText(medication);
        ((TextView) findViewById(R.id.value_medication_strength))
                .setText(TextUtils.isEmpty(doseStrength) ? getString(R.string.not_set) : doseStrength);
        // Reminders are for scheduled doses.
        View setupReminders = findViewById(R.id.btn_setup_reminders);
        // Without the flag the button is hidden, so its listener below cannot fire.
        setupReminders.setVisibility(intent.getBooleanExtra(DOSES_PRESCRIBED, false) ? View.VISIBLE : View.GONE);
        setupReminders.setOnClickListener(v -> onSetupRemindersClicked());
        findViewById(R.id.btn_done).setOnClickListener(v -> onDoneClicked());
    }

    private void onSetupRemindersClicked() {
        analytics.onSetupReminderClicked();
        // Started before finish, so the reminder screen opens on top while this one closes.
        startActivity(AppReminderActivity.getStartIntent(this, prescriptionId, deviceSerial, medication, doseStrength));
        // The result is set before finish, which is when it is delivered to the caller.
        setResult(RESULT_COMPLETED);
        finish();
    }

    private void onDoneClicked() {
        analytics.onDoneClicked();
        setResult(RESULT_COMPLETED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as Done: it logs the done event and returns the completed result instead of
        // a cancel.
        onDoneClicked();
    }
}
