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
 * which the user may go on to set its dose reminders.
 */
public class PrescriptionSetupCompletionActivity extends BaseActivity {

    private static final String PRESCRIPTION_ID = "prescriptionId";
    private static final String MEDICATION = "medication";
    private static final String DOSE_STRENGTH = "doseStrength";
    private static final String DOSE_INSTRUCTIONS = "doseInstructions";
    private static final String DOSE_AS_NEEDED = "doseAsNeeded";
    /**
     * The setup screen reads this result code as "completed".
     */
    private static final int RESULT_COMPLETED = 1;

    @Inject
    PrescriptionSetupAnalytics analytics;

    private int prescriptionId;
    private String medication;
    private String doseStrength;

    public static Intent getPrescriptionSetupCompletionIntent(Context context,
                                                              int prescriptionId,
                                                              String medication,
                                                              String doseStrength,
                                                              String doseInstructions,
                                                              boolean doseAsNeeded) {
        Intent intent = new Intent(context, PrescriptionSetupCompletionActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(MEDICATION, medication);
        intent.putExtra(DOSE_STRENGTH, doseStrength);
        intent.putExtra(DOSE_INSTRUCTIONS, doseInstructions);
        intent.putExtra(DOSE_AS_NEEDED, doseAsNeeded);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_prescription_setup_completion);
        getSupportActionBar().setTitle(R.string.label_setup_complete);

        Intent intent = getIntent();
        prescriptionId = intent.getIntExtra(PRESCRIPTION_ID, 0);
        medication = intent.getStringExtra(MEDICATION);
        doseStrength = intent.getStringExtra(DOSE_STRENGTH);
        String doseInstructions = intent.getStringExtra(DOSE_INSTRUCTIONS);
        boolean doseAsNeeded = intent.getBooleanExtra(DOSE_AS_NEEDED, false);

        ((TextView) findViewById(R.id.value_medication_type)).setText(medication);
        ((TextView) findViewById(R.id.value_medication_strength))
                .setText(TextUtils.isEmpty(doseStrength) ? getString(R.string.not_set) : doseStrength);
        ((TextView) findViewById(R.id.value_medication_dose))
                .setText(TextUtils.isEmpty(doseInstructions) ? getString(R.string.not_set) : doseInstructions);
        TextView asNeeded = findViewById(R.id.value_medication_as_needed);
        asNeeded.setVisibility(doseAsNeeded ? View.VISIBLE : View.GONE);
        asNeeded.setText(TextUtils.isEmpty(doseInstructions) ? R.string.as_needed : R.string.label_plus_as_needed);

        findViewById(R.id.btn_setup_reminders).setOnClickListener(v -> onSetupRemindersClicked());
        findViewById(R.id.btn_done).setOnClickListener(v -> onDoneClicked());
    }

    private void onSetupRemindersClicked() {
        analytics.onSetupReminderClicked();
        startActivity(AppReminderActivity.getStartIntent(this, prescriptionId, null, medication, doseStrength));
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
        onDoneClicked();
    }
}
