/*
 * Runs a step-by-step prescription setup screen for an injected presenter. The presenter calls the
 * show methods to swap the single content area between spinner questions (medication, strength,
 * as-needed, dose schedule), a confirmation summary and a changed-prescription choice. User
 * actions flow back as presenter calls. stepContentView and spinnerSelectionView hold the step
 * currently shown so later calls and the button listeners can read it. onCreate must inject and
 * attach the presenter before the medication list is requested from the launch intent. Setup ends
 * by finishing or by handing over to a completion, failure or support screen.
 */
package com.garrira.app.feature.prescription.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.control.spinner.SpinnerSelectionView;
import com.garrira.app.common.ui.view.control.spinner.SpinnerSelectionViewDataModel;
import com.garrira.app.common.ui.view.error.AssignmentFailedActivity;
import com.garrira.app.common.ui.view.error.ContactSupportActivity;
import com.garrira.app.feature.prescription.common.data.network.model.NewPatient;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PrescriptionSetupActivity extends BaseActivity implements PrescriptionSetupMvpView {
    /**
     * Intent extra keys; a launch carries either a prescription id or a device serial, and
     * initMedicationList picks its path by which one is present.
     */
    private static final String PRESCRIPTION_ID = "prescriptionId";
    private static final String DEVICE_SERIAL = "deviceSerial";
    /**
     * Request code for the completion screen, checked in onActivityResult; NEW_COMPLETION_CODE is
     * compared there against the result code, not the request code.
     */
    private static final int COMPLETION_CODE = 0;
    private static final int NEW_COMPLETION_CODE = 1;

    @BindView(R.id.selection_title)
    TextView selectionTitle;
    @BindView(R.id.heading_label)
    TextView headingLabel;
    @BindView(R.id.snackbar_anchor)
    ScrollView anchor;
    @BindView(R.id.progress_bar)
    ProgressBar progress;
    /**
     * Holds the current step's view; each step-switching method clears it before adding its own
     * view.
     */
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * Inflated confirm or changed-prescription view; showUpdateWarning and the showDoseSchedule
     * methods look up children in it, so they need a prior call that inflated it, and it is null
     * until then.
     */
    private View stepContentView;
    /**
     * Spinner currently on screen, or null while a step is being replaced; the Next handlers read
     * the user's choice from it and do nothing while it is null.
     */
    private SpinnerSelectionView spinnerSelectionView;

    /**
     * Assigned during onCreate by the activity component, so it is null before that call.
     */
    @Inject
    PrescriptionSetupPresenter presenter;


    /**
     * Medication step: Next sends the selected text to the presenter, while Skip only opens a
     * confirmation dialog that can leave setup.
     */
    private SpinnerSelectionView.ButtonClickListener showSelectMedicationButtonListener
            = new SpinnerSelectionView.ButtonClickListener() {

        @Override
        public void onNextClicked() {
            if (spinnerSelectionView != null) {
                presenter.setMedication(spinnerSelectionView.getSelectedValue());
            }
        }

        @Override
        public void onSkipClicked() {
            showMedicationSetupIncompleteDialog();
        }
    };

    /**
     * As-needed step: Skip performs no action.
     */
    private SpinnerSelectionView.ButtonClickListener showSelectAsNeededButtonListener
            = new SpinnerSelectionView.ButtonClickListener() {
        @Override
        public void onNextClicked() {
            if (spinnerSelectionView != null) {
                // Index 0 gives false and any later index gives true, so the first entry of
                // as_needed_options stands for the negative answer.
                presenter.setAsNeeded(spinnerSelectionView.getSelectedIndex() != 0);
            }
        }

        @Override
        public void onSkipClicked() {
        }
    };

    /**
     * Strength step: Next sends the chosen text, and Skip sends null to record no strength.
     */
    private SpinnerSelectionView.ButtonClickListener showSelectStrengthButtonListener
            = new SpinnerSelectionView.ButtonClickListener() {

        @Override
        public void onNextClicked() {
            if (spinnerSelectionView != null) {
                presenter.setStrength(spinnerSelectionView.getSelectedValue());
            }
        }

        @Override
        public void onSkipClicked() {
            presenter.setStrength(null);
        }
    };

    /**
     * Dose schedule step: sends the position in dose_intervals rather than its text; Skip sends a
     * null position.
     */
    private SpinnerSelectionView.ButtonClickListener showSelectDoseScheduleButtonListener = new SpinnerSelectionView.ButtonClickListener() {

        @Override
        public void onNextClicked() {
            if (spinnerSelectionView != null) {
                presenter.setDosage(spinnerSelectionView.getSelectedIndex(), true);
            }
        }

        @Override
        public void onSkipClicked() {
            presenter.setDosage(null, true);
        }
    };


    /**
     * Builds a launch intent keyed by prescription id; initMedicationList treats an id of 0 as no
     * existing prescription. CLEAR_TOP and REORDER_TO_FRONT govern how an instance already in the
     * task is reused.
     */
    public static Intent getPrescriptionSetupIntent(final Context context,
                                                    final int prescriptionId) {
        Intent intent = new Intent(context, PrescriptionSetupActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Same as above but keyed by device serial; when both extras are present, initMedicationList
     * prefers the serial.
     */
    public static Intent getPrescriptionSetupIntentByDeviceSerial(final Context context,
                                                                  final String deviceSerial) {
        Intent intent = new Intent(context, PrescriptionSetupActivity.class);
        intent.putExtra(DEVICE_SERIAL, deviceSerial);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede any presenter use, since the presenter field is filled here.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_medication_setup);
        presenter.attachView(this);
        // Binding has to happen after setContentView, because the views are looked up in the
        // inflated layout, and before initMedicationList, whose presenter calls may reach show
        // methods that use the bound views.
        ButterKnife.bind(this);

        initMedicationList();
        setActionBarHomeEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Detached before super so the presenter stops calling into a view that is being torn
        // down.
        presenter.detachView();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The Up arrow is delegated to the presenter, and its return value reports whether the
        // event was handled.
        if (item.getItemId() == android.R.id.home) {
            return presenter.goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the screen directly; the presenter decides,
        // for example by calling showCancelled.
        presenter.backPressed();
    }

    @Override
    public void showCancelled() {
        finish();
    }

    @Override
    public void showProgress(final boolean visible) {
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectAsNeeded(Boolean asNeeded) {
        setActionbarTitle(R.string.label_setup);

        String[] asNeededOptions = getResources().getStringArray(R.array.as_needed_options);
        // A null value means no preselection; true and false map to the localized yes and no
        // strings, which must match entries of as_needed_options to be preselected by text.
        String asNeededString = asNeeded != null
                ? getString(asNeeded ? R.string.yes : R.string.no)
                : null;
        SpinnerSelectionViewDataModel dataModel = new SpinnerSelectionViewDataModel(
                getString(R.string.label_select_as_needed),
                getString(R.string.label_additional_puffs),
                getString(R.string.prescription_setup_additional_puff_spinner_hint),
                asNeededOptions,
                asNeededString
        );
        setupSpinnerSelectionView(getNewSpinnerSelectionView(),
                dataModel,
                showSelectAsNeededButtonListener);
    }

    /**
     * Preselects by position in dose_intervals rather than by text.
     */
    @Override
    public void showSelectDoseSchedule(int index) {
        setActionbarTitle(R.string.label_setup);

        String[] dosageOptions = getResources().getStringArray(R.array.dose_intervals);
        SpinnerSelectionViewDataModel dataModel = new SpinnerSelectionViewDataModel(
                getString(R.string.label_select_puffs),
                getString(R.string.prescription_setup_medication_schedule),
                getString(R.string.prescription_setup_medication_schedule_spinner_hint),
                dosageOptions,
                index
        );
        setupSpinnerSelectionView(getNewSpinnerSelectionView(),
                dataModel,
                showSelectDoseScheduleButtonListener);
    }

    @Override
    public void showAssignmentFailed(String deviceSerial) {
        // Passes the serial under the literal key deviceSerial and omits the extra when it is
        // null, then closes setup so back does not return here.
        Intent assignmentFailedIntent = new Intent(PrescriptionSetupActivity.this, AssignmentFailedActivity.class);
        if (deviceSerial != null) {
            assignmentFailedIntent.putExtra("deviceSerial", deviceSerial);
        }
        startActivity(assignmentFailedIntent);
        finish();
    }

    @Override
    public void showConfirm(final PrescriptionCreation medication) {
        getSupportActionBar().setTitle(
                getString(R.string.label_medication_summary)
        );

        // Inflates against contentLayout without attaching, so the container's layout params
        // apply; the old views are removed only afterwards.
        stepContentView = getLayoutInflater().inflate(R.layout.view_medication_create_confirm, contentLayout, false);
        removeContentViews();
        contentLayout.addView(stepContentView);
        initConfirmContentView(medication);
    }

    @Override
    public void showUpdateWarning() {
        // Shows the update warning inside the confirm layout.
        stepContentView.findViewById(R.id.label_warning_pres_update).setVisibility(View.VISIBLE);
    }

    /**
     * With a non-null instruction whose periods list is set, the schedule text is built from the
     * periods; otherwise it reads not_set.
     */
    @Override
    public void showDoseSchedule(NewPatient.DosageInstruction dosageInstruction) {
        stepContentView.findViewById(R.id.value_medication_dose).setVisibility(View.VISIBLE);
        TextView medicationDoseSchedule
                = stepContentView.findViewById(R.id.value_medication_dose);

        String label;
        if (dosageInstruction != null
                && dosageInstruction.periods != null) {
            label = getDoseInstructions(dosageInstruction.periods);
        } else {
            label = getString(R.string.not_set);
        }
        medicationDoseSchedule.setText(label);
    }

    /**
     * The next three methods fill the same as-needed field with not_set, as_needed or
     * label_plus_as_needed.
     */
    @Override
    public void showDoseScheduleNotSet() {
        stepContentView.findViewById(R.id.value_medication_as_needed).setVisibility(View.VISIBLE);
        ((TextView) stepContentView.findViewById(R.id.value_medication_as_needed)).setText(getString(R.string.not_set));
    }

    @Override
    public void showDoseScheduleAsNeeded() {
        stepContentView.findViewById(R.id.value_medication_as_needed).setVisibility(View.VISIBLE);
        ((TextView) stepContentView.findViewById(R.id.value_medication_as_needed)).setText(getString(R.string.as_needed));
    }

    @Override
    public void showDoseSchedulePlusAsNeeded() {
        stepContentView.findViewById(R.id.value_medication_as_needed).setVisibility(View.VISIBLE);
        ((TextView) stepContentView.findViewById(R.id.value_medication_as_needed)).setText(getString(R.string.label_plus_as_needed));
    }

    @Override
    public void showError() {
        // Hands over to the support screen and closes setup.
        startActivity(new Intent(this, ContactSupportActivity.class));
        finish();
    }

    @Override
    public void showFinished(
            int prescriptionId,
            String medication,
            String doseStrength,
            String doseInstructions,
            boolean doseAsNeeded) {
        // Passes all summary values to the completion screen. RESULT_OK with the prescription_id
        // extra is set for this screen's caller before it finishes.
        Intent finishedIntent =
                PrescriptionSetupCompletionActivity.getPrescriptionSetupCompletionIntent(
                        this,
                        prescriptionId,
                        medication,
                        doseStrength,
                        doseInstructions,
                        doseAsNeeded
                );
        startActivityForResult(finishedIntent, COMPLETION_CODE);
        Intent intent = new Intent();
        intent.putExtra("prescription_id", prescriptionId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMedicationName(String medication) {
        selectionTitle.setVisibility(View.VISIBLE);
        selectionTitle.setText(medication);
        headingLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMedicationName() {
        selectionTitle.setVisibility(View.GONE);
        headingLabel.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes with RESULT_OK when the request was the completion screen, or when any result
        // code equals NEW_COMPLETION_CODE (1, the value of RESULT_FIRST_USER). For example,
        // request 0 with RESULT_CANCELED still finishes.
        if (requestCode == COMPLETION_CODE || resultCode == NEW_COMPLETION_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showPrescriptionChanged(String medication) {
        getSupportActionBar().setTitle(
                getString(R.string.label_medication_summary)
        );
        // Inflated with a null parent, so the root's XML layout params are not applied when it is
        // added, unlike showConfirm.
        stepContentView = getLayoutInflater().inflate(R.layout.view_medication_prescription_changed, null);
        removeContentViews();
        contentLayout.addView(stepContentView);
        initPrescriptionChangedContentView(medication);
    }

    @Override
    public void showSelectStrength(final String[] validStrengths,
                                   final String selectedStrength) {
        setActionbarTitle(R.string.label_setup);
        // Turns Up back on, since the medication step turns it off.
        setActionBarHomeEnabled(true);

        SpinnerSelectionViewDataModel dataModel = new SpinnerSelectionViewDataModel(
                getString(R.string.label_select_strength),
                getString(R.string.prescription_setup_medication_strength),
                getString(R.string.prescription_setup_medication_strength_spinner_hint),
                validStrengths,
                selectedStrength
        );
        setupSpinnerSelectionView(getNewSpinnerSelectionView(),
                dataModel,
                showSelectStrengthButtonListener);
    }

    /**
     * First step: Up is hidden and the list must not be null because it is converted to an array.
     */
    @Override
    public void showSelectMedication(final ArrayList<String> medications,
                                     final String selectedMedication) {
        setActionbarTitle(R.string.title_set_medication);

        setActionBarHomeEnabled(false);

        SpinnerSelectionViewDataModel dataModel = new SpinnerSelectionViewDataModel(
                getString(R.string.label_confirm_medication),
                getString(R.string.prescription_setup_medication),
                getString(R.string.prescription_setup_medication_spinner_hint),
                medications.toArray(new String[medications.size()]),
                selectedMedication
        );
        setupSpinnerSelectionView(getNewSpinnerSelectionView(),
                dataModel,
                showSelectMedicationButtonListener);
    }


    private void initConfirmContentView(final PrescriptionCreation medication) {
        final View confirmButton
                = stepContentView.findViewById(R.id.btn_confirm);
        final View backButton = stepContentView.findViewById(R.id.btn_back);

        // Both buttons are disabled on either click so a repeated tap cannot send a second
        // presenter call.
        confirmButton.setOnClickListener(v -> {
            confirmButton.setEnabled(false);
            backButton.setEnabled(false);
            presenter.confirmPrescriptionChanged();
        });

        backButton.setOnClickListener(v -> {
            confirmButton.setEnabled(false);
            backButton.setEnabled(false);
            // Restarts setup for the same prescription id; medication must therefore be non-null.
            presenter.restartClicked(medication.prescriptionId);
        });

        String doseStrength = medication.doseStrength;

        // A missing strength is shown as not_set rather than as blank text.
        if (doseStrength == null) {
            doseStrength = getString(R.string.not_set);
        }

        ((TextView) stepContentView.findViewById(R.id.value_medication_strength))
                .setText(doseStrength);
        ((TextView) stepContentView.findViewById(R.id.value_medication_type))
                .setText(medication.medicationName);
    }

    /**
     * Builds one line per period as dose, plural puff word, per word and the period label key,
     * joined by newlines with none after the last. Two periods with doses 2 and 1 give "2 <puffs>
     * <per> <key1>" and "1 <puff> <per> <key2>" on separate lines. An empty or null list gives an
     * empty string.
     */
    private String getDoseInstructions(final List<NewPatient.Period> periods) {
        String instructions = "";
        if (periods != null) {
            for (int i = 0; i < periods.size(); i++) {
                NewPatient.Period p = periods.get(i);
                instructions = instructions.concat(
                        String.format(Locale.getDefault(), "%d %s %s %s",
                                p.dose,
                                getResources().getQuantityString(R.plurals.puffs, p.dose),
                                getString(R.string.per),
                                p.label.key));
                if (i < periods.size() - 1) {
                    instructions = instructions.concat("\n");
                }
            }
        }
        return instructions;
    }

    /**
     * Each button opens a confirmation dialog, and only the confirm choice disables both buttons
     * and informs the presenter.
     */
    private void initPrescriptionChangedContentView(String medicationName) {
        ((TextView) stepContentView.findViewById(R.id.label_medication_name))
                .setText(medicationName);
        final View startNewButton = stepContentView.findViewById(R.id.btn_start_new);
        final View updateOldButton = stepContentView.findViewById(R.id.btn_update_old);

        startNewButton.setOnClickListener(v -> {
            Util.showAlertDialog(this,
                    getString(R.string.title_start_new_prescription),
                    getString(R.string.message_start_new_prescription),
                    getString(R.string.confirm),
                    (dialog, which) -> startNewPrescriptionConfirmed(startNewButton, updateOldButton, medicationName, dialog, which),
                    getString(R.string.cancel),
                    null);
        });

        updateOldButton.setOnClickListener(v -> Util.showAlertDialog(this,
                getString(R.string.title_update_prescription),
                getString(R.string.message_update_prescription),
                getString(R.string.confirm),
                (dialog, which) -> {
                    startNewButton.setEnabled(false);
                    updateOldButton.setEnabled(false);
                    presenter.onPrescriptionUpdated();
                },
                getString(R.string.cancel),
                null));
    }

    private void startNewPrescriptionConfirmed(
            final View startNewButton,
            final View updateOldButton,
            final String medicationName,
            final DialogInterface dialog,
            final int which
    ) {
        startNewButton.setEnabled(false);
        updateOldButton.setEnabled(false);
        // The start-today choice is reported before the new prescription is started, in that
        // order.
        presenter.onStartPrescriptionTodaySelected();
        presenter.startNewPrescription(medicationName);
    }

    private void initMedicationList() {
        if (getIntent() != null) {
            String deviceSerial = getIntent().getStringExtra(DEVICE_SERIAL);
            // Without a serial, a missing id reads as 0 and the second argument becomes false.
            if (deviceSerial == null) {
                int prescriptionId = getIntent().getIntExtra(PRESCRIPTION_ID, 0);
                presenter.getMedicationListByPrescriptionId(prescriptionId, prescriptionId != 0);
            } else {
                presenter.getMedicationList(getIntent().getStringExtra(DEVICE_SERIAL), true);
            }
        }
    }

    /**
     * Confirmed skip: closes the dialog and finishes without setting a result.
     */
    private void onIncompleteSetupCancelled(final DialogInterface dialog,
                                            final int option) {
        dialog.cancel();
        finish();
    }

    private void setupSpinnerSelectionView(final SpinnerSelectionView view,
                                           final SpinnerSelectionViewDataModel dataModel,
                                           final SpinnerSelectionView.ButtonClickListener listener) {
        // A null view or data model leaves the current step on screen untouched.
        if (view == null || dataModel == null) {
            return;
        }

        removeContentViews();
        // Cleared so the Next handlers ignore clicks until the new spinner is in place.
        spinnerSelectionView = null;

        String questionText = dataModel.getQuestion();
        String spinnerHeaderText = dataModel.getSpinnerHeaderText();
        String spinnerHintText = dataModel.getSpinnerHintText();
        String preselectedValue = dataModel.getPreselectedValue();
        int preselectedIndex = dataModel.getPreselectedIndex();
        String[] optionsFromDataModel = dataModel.getOptions();

        // Missing question and header texts become empty strings, while a missing hint keeps the
        // view's own default.
        view.setQuestion(questionText != null
        ? questionText
                : "");
        view.setSpinnerHeader(spinnerHeaderText != null
                ? spinnerHeaderText
                : "");
        if (spinnerHintText != null) {
            view.setSpinnerHint(spinnerHintText);
        }
        if (listener != null) {
            view.setCallbackListener(listener);
        }
        // A non-empty preselected text wins over the index; TextUtils.isEmpty treats null and ""
        // alike.
        if (!TextUtils.isEmpty(preselectedValue)) {
            view.setOptions(optionsFromDataModel, preselectedValue);
        } else {
            view.setOptions(optionsFromDataModel, preselectedIndex);
        }

        contentLayout.addView(view);
        // Published only after the view is added, so handlers never see a detached spinner.
        spinnerSelectionView = view;
    }

    private SpinnerSelectionView getNewSpinnerSelectionView() {
        return new SpinnerSelectionView(this);
    }


    /**
     * Skip leaves setup through onIncompleteSetupCancelled, while go back only dismisses and stays
     * on the medication step.
     */
    private void showMedicationSetupIncompleteDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                contentLayout.getContext()
        );
        dialogBuilder.setTitle(getString(R.string.label_incomplete_setup_alert))
                .setMessage(getString(R.string.warning_skip_upload_only))
                .setPositiveButton(getString(R.string.skip), (dialog, which) -> onIncompleteSetupCancelled(dialog, which))
                .setNegativeButton(getString(R.string.action_go_back), PrescriptionSetupActivity::onDialogClick)
                        .create()
                .show();
    }

    /**
     * Static so it can serve as a method reference for the dialog's negative button.
     */
    public static void onDialogClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    private void removeContentViews() {
        contentLayout.removeAllViews();
    }

    private void setActionBarHomeEnabled(final boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    private void setActionbarTitle(final int stringResId) {
        getSupportActionBar().setTitle(stringResId);
    }
}
