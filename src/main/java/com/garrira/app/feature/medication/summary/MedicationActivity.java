/*
 * Shows one prescription, whose id comes from the launching intent, and passes every user action
 * on to the presenter, which answers through the view callbacks below. The presenter is attached
 * in onCreate, asked to load in onResume and detached in onDestroy, so its callbacks arrive
 * between those points. Each callback fills text views, rebuilds the schedule or reminder rows,
 * toggles the edit buttons or opens another screen.
 */
package com.garrira.app.feature.medication.summary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDeviceActivity;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;
import com.garrira.app.feature.reminder.ui.view.AppReminderActivity;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Medication summary of one prescription: its medication, schedule, connected sensors and
 * reminders, with editing and ending the prescription while it is active.
 */
public class MedicationActivity extends BaseActivity implements MedicationSummaryView {

    /**
     * Intent extra key shared by getMedicationIntent and onCreate; both must use it for the id to
     * arrive.
     */
    private static final String PRESCRIPTION_ID = "prescription_id";

    /**
     * Joda-Time pattern: the day without padding, the abbreviated month and a four-digit year.
     */
    private static final String DATE_PATTERN = "d MMM yyyy";

    @Inject
    MedicationSummaryPresenter mPresenter;

    @Inject
    Analytics analytics;

    @BindView(R.id.medication_summary_root)
    View root;

    @BindView(R.id.view_medication_colour)
    View medicationColour;

    @BindView(R.id.txt_medication_name)
    TextView txtMedicationName;

    @BindView(R.id.txt_medication_strength)
    TextView txtMedicationStrength;

    @BindView(R.id.txt_medication_dates)
    TextView txtMedicationDates;

    @BindView(R.id.txt_medication_schedule)
    TextView txtMedicationSchedule;

    @BindView(R.id.txt_connected_sensors)
    TextView txtConnectedSensors;

    @BindView(R.id.reminders_container)
    LinearLayout remindersContainer;

    @BindView(R.id.reminders_list)
    LinearLayout remindersList;

    @BindView(R.id.btn_edit_medication)
    Button btnEditMedication;

    @BindView(R.id.btn_end_medication)
    Button btnEndMedication;

    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Read once in onCreate; it is 0 when the intent carries no id.
     */
    private int prescriptionId;

    public static Intent getMedicationIntent(Context context, int prescriptionId) {
        Intent intent = new Intent(context, MedicationActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the presenter is used, and binding comes after setContentView,
        // because ButterKnife looks views up in the layout that was just set.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_medication);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.label_medication_summary);

        // A missing extra falls back to 0, and that value is passed unchanged to the presenter on
        // every resume.
        prescriptionId = getIntent().getIntExtra(PRESCRIPTION_ID, 0);
        analytics.trackScreen(this, "Medication_Summary");
        // Attached before onResume, which is the first call that makes the presenter load.
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every return, so an edited prescription or new reminders show.
        mPresenter.onViewVisible(prescriptionId);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen, returning to whichever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.row_connected_sensors)
    public void onConnectedSensorsClick() {
        // Click handlers only ask the presenter; it answers through a callback such as
        // onLoadConnectedSensors.
        mPresenter.loadConnectedSensors();
    }

    @OnClick(R.id.btn_set_reminder)
    public void onSetReminderClick() {
        mPresenter.loadReminders();
    }

    @OnClick(R.id.btn_edit_medication)
    public void onEditMedicationClick() {
        mPresenter.editPrescription();
    }

    @OnClick(R.id.btn_end_medication)
    public void onEndMedicationClick() {
        // Ending takes two steps: this asks the presenter, and the end itself is requested from
        // the confirm button of the dialog built in onBeforeEndPrescription.
        mPresenter.beforeEndPrescription();
    }

    @Override
    public void onPrescriptionEdit(int prescriptionIdentifier) {
        startActivity(PrescriptionSetupActivity.getPrescriptionSetupIntent(this, prescriptionIdentifier));
    }

    @Override
    public void onLoadConnectedSensors(int currentPrescriptionId) {
        startActivity(MedicationConnectedDeviceActivity.getConnectedDeviceIntent(this, currentPrescriptionId));
    }

    @Override
    public void showMedicationSummary(InhalerPresentationModel prescription) {
        txtMedicationName.setText(prescription.medicationName());
        txtMedicationStrength.setText(prescription.medicationStrength());
        // The colour may come with or without its leading hash.
        String colour = prescription.medicationColour();
        // Color.parseColor throws on text that is not a colour, so after the prefix the value must
        // be six or eight hex digits; for example, 1E88E5 becomes #1E88E5.
        medicationColour.setBackgroundColor(Color.parseColor(colour.startsWith("#") ? colour : "#" + colour));
        // Both startDate and endDate are formatted, so neither may be null here.
        txtMedicationDates.setText(getString(R.string.medication_summary_dates,
                prescription.startDate().toString(DateTimeFormat.forPattern(DATE_PATTERN)),
                prescription.endDate().toString(DateTimeFormat.forPattern(DATE_PATTERN))));

        // Builds one line per time range with a positive dose count, then an as-needed line,
        // separated by newlines. For example, a range with 2 doses, another with 0 doses and
        // as-needed set give two lines: the first label in upper case, then ": 2 " and the plural
        // for 2, then the as-needed text.
        StringBuilder schedule = new StringBuilder();
        for (PrescribedDosesDataModel doses : prescription.prescribedDoses()) {
            // Ranges with zero or negative counts are left out entirely.
            if (doses.prescribedDoses() > 0) {
                // A separator goes only between lines, so the text never starts with an empty
                // line.
                if (schedule.length() > 0) {
                    schedule.append('\n');
                }
                schedule.append(doses.timeRangeLabel().toUpperCase()).append(": ").append(doses.prescribedDoses())
                        .append(' ').append(getResources().getQuantityString(R.plurals.puffs, doses.prescribedDoses()));
            }
        }
        if (prescription.asNeeded()) {
            if (schedule.length() > 0) {
                schedule.append('\n');
            }
            schedule.append(getString(R.string.as_needed));
        }
        // The text is empty when nothing is scheduled and as-needed is off.
        txtMedicationSchedule.setText(schedule.toString());
    }

    @Override
    public void showProgress(boolean inProgress) {
        // Both edit buttons are disabled while progress shows, so neither can be tapped until the
        // work ends.
        progress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        btnEndMedication.setEnabled(!inProgress);
        btnEditMedication.setEnabled(!inProgress);
    }

    @Override
    public void onBeforeEndPrescription(String medicationName, DateTime startDate) {
        // The dialog names the medication and start date. Its confirm button passes this
        // activity's prescriptionId to endPrescription, and cancel only dismisses.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.medication_summary_end_title, medicationName))
                .setMessage(getString(R.string.medication_summary_end_message,
                        startDate.toString(DateTimeFormat.forPattern(DATE_PATTERN))))
                .setPositiveButton(R.string.medication_summary_end, (dialog, which) -> endPrescription(prescriptionId))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void endPrescription(int id) {
        mPresenter.endPrescription();
    }

    @Override
    public void hideEditOptions() {
        // The edit and end buttons are always hidden and shown together.
        btnEditMedication.setVisibility(View.GONE);
        btnEndMedication.setVisibility(View.GONE);
    }

    @Override
    public void showEditOptions() {
        btnEditMedication.setVisibility(View.VISIBLE);
        btnEndMedication.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        Snackbar.make(root, R.string.general_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadReminders(int prescriptionId, String medicationName, String medicationStrength) {
        // The summary names no sensor: the reminders are the prescription's.
        startActivity(AppReminderActivity.getStartIntent(this, prescriptionId, null, medicationName, medicationStrength));
    }

    @Override
    public void showConnectedSensors(int currentSensor) {
        // A positive count gives the plural text filled with the number, so 3 selects the plural
        // form for 3; zero or a negative count shows the no-sensors label.
        if (currentSensor > 0) {
            txtConnectedSensors.setText(getResources().getQuantityString(R.plurals.connected_sensors,
                    currentSensor, currentSensor));
        } else {
            txtConnectedSensors.setText(R.string.label_no_connected_sensors);
        }
    }

    @Override
    public void showIoError() {
        // General and connectivity errors show different messages on the same root view.
        Snackbar.make(root, R.string.error_no_internet_connection, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void hideReminders() {
        remindersContainer.setVisibility(View.GONE);
    }

    @Override
    public void showUpdateView() {
        // The prescription has ended: its summary is closed.
        setResult(RESULT_OK);
        // setResult comes before finish so that the caller receives RESULT_OK.
        finish();
    }

    @Override
    public void showReminder(ArrayList<ReminderUiModel> reminder) {
        // The container is made visible again in case hideReminders hid it earlier.
        remindersContainer.setVisibility(View.VISIBLE);
        // Old rows are removed first, so each call replaces the list instead of adding to it.
        remindersList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // An empty list gets a single placeholder row, and the loop below then adds nothing.
        if (reminder.isEmpty()) {
            // Inflated against the parent for its layout params but not attached, then added
            // explicitly; the layout's root must be a TextView or the cast throws.
            TextView row = (TextView) inflater.inflate(R.layout.item_medication_reminder, remindersList, false);
            row.setText(R.string.medication_summary_no_reminders);
            remindersList.addView(row);
        }
        for (ReminderUiModel model : reminder) {
            TextView row = (TextView) inflater.inflate(R.layout.item_medication_reminder, remindersList, false);
            row.setText(getString(R.string.medication_summary_reminder, getReminderLabel(model.getReminderType()),
                    model.getReminderTime()));
            remindersList.addView(row);
        }
    }

    /**
     * Maps the slot number to its label: 1, 2 and 3 as listed, and every other value, 4 included,
     * to weekend evening.
     */
    private String getReminderLabel(int reminderType) {
        switch (reminderType) {
            case 1:
                return getString(R.string.reminder_weekday_morning);
            case 2:
                return getString(R.string.reminder_weekday_evening);
            case 3:
                return getString(R.string.reminder_weekend_morning);
            default:
                return getString(R.string.reminder_weekend_evening);
        }
    }
}
