/*
 * Lists every call the prescription setup presenter can make into its screen. These cover progress
 * and cancellation, one step each for medication, strength, as-needed answer and dose schedule,
 * and a confirmation of the PrescriptionCreation. They also cover a summary of the dose schedule
 * and the end states of finish, failed assignment, changed prescription and error. All calls
 * return nothing, so the screen reports nothing back through this contract.
 */
package com.garrira.app.feature.prescription.setup;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.prescription.common.data.network.model.NewPatient;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;

import java.util.ArrayList;

/**
 * Steps of the prescription setup wizard that PrescriptionSetupPresenterImpl drives.
 */
public interface PrescriptionSetupMvpView extends MvpView {

    void showProgress(boolean visible);

    void showCancelled();

    void showSelectMedication(ArrayList<String> medications, String selectedMedication);

    void showSelectStrength(String[] validStrengths, String selectedStrength);

    /**
     * A null asNeeded means no answer is chosen yet.
     */
    void showSelectAsNeeded(Boolean asNeeded);

    /**
     * The schedule step is given an index into its choices rather than the schedule object itself.
     */
    void showSelectDoseSchedule(int index);

    void showMedicationName(String medication);

    void hideMedicationName();

    void showConfirm(PrescriptionCreation medication);

    void showUpdateWarning();

    /**
     * The dose schedule summary takes one of four forms: a set instruction, none set, as needed
     * only, or a schedule plus as needed.
     */
    void showDoseSchedule(NewPatient.DosageInstruction dosageInstruction);

    void showDoseScheduleNotSet();

    void showDoseScheduleAsNeeded();

    void showDoseSchedulePlusAsNeeded();

    void showPrescriptionChanged(String medication);

    void showAssignmentFailed(String deviceSerial);

    void showError();

    /** In the presenter's order: the device serial is null without a device. */
    void showFinished(int prescriptionId, String deviceSerial, String medication,
            String doseStrength, boolean dosesPrescribed);
}
