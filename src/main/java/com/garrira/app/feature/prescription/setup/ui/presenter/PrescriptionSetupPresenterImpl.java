/*
 * Drives a step-by-step prescription setup wizard. The user picks a medication, its strength, a
 * morning/afternoon dose schedule and whether it is taken as needed, then confirms, and
 * DataManager creates, updates or ties the result to a device on the backend. The int field step
 * tracks the current page: nextStep moves it by one and showNextStep renders it, and some pages
 * skip themselves in the same direction. Every choice accumulates in the shared prescription
 * object, while medInfos, selectedMedication and selectedVariant decide which pages apply. Most Rx
 * chains subscribe on the io scheduler and observe on the main thread, where private callbacks
 * update state and the view.
 */
package com.garrira.app.feature.prescription.setup.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.data.network.api.model.ErrorResponse;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.medication.common.data.network.model.MedicationInfo;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics;
import com.garrira.app.feature.prescription.common.data.network.model.NewPatient;
import com.garrira.app.feature.prescription.common.data.network.model.Patient;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupMvpView;
import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter;
import com.garrira.app.feature.sync.domain.RxSyncEventBus;

import java.util.stream.Collectors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeFlatMapSingle;
import rx.internal.util.ScalarSynchronousSingle;
import rx.schedulers.Schedulers;
import rx.singles.BlockingSingle;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * This class implements the presenter for the prescription setup flow.
 */
public class PrescriptionSetupPresenterImpl extends BasePresenter<PrescriptionSetupMvpView> implements
        PrescriptionSetupPresenter {

    private final DataManager dataManager;
    /**
     * Created in attachView and unsubscribed in detachView; only chains added here are cancelled
     * when the view detaches.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Device serial, set only by setMedicationBySerial; when set, medication selection assigns
     * this device and confirming goes through assignSensorToPrescription instead of the plain
     * create or update path.
     */
    private String serialNumber;

    /**
     * Page indices walked one at a time by nextStep; STEP_CANCELLED is reached by stepping back
     * from STEP_MEDICATION, and showNextStep maps each value to a page.
     */
    private static final int STEP_CANCELLED = -1;
    private static final int STEP_MEDICATION = 0;
    private static final int STEP_STRENGTH = 1;
    private static final int STEP_DOSE = 2;
    private static final int STEP_SCHEDULE = 3;
    private static final int STEP_CONFIRM = 4;
    private static final int STEP_RESULT = 5;

    /**
     * Joda pattern used to parse an old prescription's startDate and to format its endDate in
     * updateOrDeletePrescription.
     */
    private static final String DATE_FORMAT = "YYYY-MM-dd";


    /**
     * Full medication catalog from the last list load; setMedication searches it by name, so it
     * must be loaded before any medication is selected.
     */
    private List<MedicationInfo> medInfos = null;

    private MedicationInfo selectedMedication;
    /**
     * selectedVariant's canBeScheduled and canBeAsNeeded flags decide whether the dose and
     * as-needed pages are shown or skipped, and how the summary is worded.
     */
    private MedicationInfo.Variants selectedVariant;

    /**
     * Names from medInfos in catalog order; onCurrentPrescriptionLoaded can shrink it to a single
     * name, and parseMedicationNames intersects it with a device's names.
     */
    private ArrayList<String> allMedicationList;

    /**
     * Serial numbers of the devices on a prescription being replaced; updateOrDeletePrescription
     * fills it and assignOldDevices reads it later in createPrescription, so the cancel step must
     * run first for the devices to move over.
     */
    private List<String> oldPrescriptionSerialNumbers;

    /**
     * Starts on the medication page, and restartClicked resets it there.
     */
    private int step = STEP_MEDICATION;

    /**
     * Holds every choice made in the wizard and is replaced wholesale when an existing
     * prescription is loaded; prescriptionId 0 means it is not on the backend yet, which selects
     * create over update.
     */
    private PrescriptionCreation prescription;

    private PrescriptionSetupAnalytics prescriptionSetupAnalytics;


    @Inject
    public PrescriptionSetupPresenterImpl(DataManager dataManager, PrescriptionSetupAnalytics prescriptionSetupAnalytics) {
        this.dataManager = dataManager;
        this.prescriptionSetupAnalytics = prescriptionSetupAnalytics;
    }

    @Override
    public void attachView(PrescriptionSetupMvpView mvpView) {
        super.attachView(mvpView);
        // A fresh prescription on each attach, so choices from an earlier attach do not carry
        // over.
        prescription = new PrescriptionCreation();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        // Cancels the tracked chains before the view goes away, so their callbacks stop reaching
        // it.
        mSubscriptions.unsubscribe();
        super.detachView();
    }

    @Override
    public boolean goBack() {
        // Returns true when back was handled by stepping one page back; on the medication page it
        // returns false so the caller can handle back itself.
        if (step > STEP_MEDICATION) {
            nextStep(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void restartClicked(int prescriptionId) {
        prescriptionSetupAnalytics.onSummaryChangeClicked();
        // Restart returns to the medication page and reloads the catalog through the same path
        // used first: by device serial if one was set, otherwise by prescription id.
        step = STEP_MEDICATION;

        if (TextUtils.isEmpty(serialNumber)) {
            getMedicationListByPrescriptionId(prescriptionId, false);
        } else {
            getMedicationList(serialNumber, false);
        }
    }

    @Override
    public void onStartPrescriptionTodaySelected() {
        prescriptionSetupAnalytics.onStartPrescriptionTodaySelected();
    }

    @Override
    public void backPressed() {
        if (step > STEP_MEDICATION) {
            nextStep(false);
        }
    }

    @Override
    public void confirmPrescriptionChanged() {
        prescriptionSetupAnalytics.onSummaryConfirmed();

        // Three outcomes: with a device serial the prescription is created and the device assigned
        // to it; with no backend id, startNewPrescription first retires any existing prescription
        // for the medication; an existing prescription advances from the confirm page to the
        // result page.
        if(!TextUtils.isEmpty(serialNumber)){
            assignSensorToPrescription();
        } else if(prescription.prescriptionId == 0) {
            startNewPrescription(prescription.medicationName);
        } else {
            nextStep(true);
        }
    }

    @Override
    public void getMedicationListByPrescriptionId(final int prescriptionId, boolean backPressed) {
        // Loads the catalog, then onMedicationListByIdLoaded goes on to load the prescription
        // itself.
        getMvpView().showProgress(true);
        mSubscriptions.add(
                dataManager.getMedicationList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> onMedicationListByIdLoaded(prescriptionId, list),
                                this::onMedicationListByIdError));
    }

    @Override
    public void getMedicationList(String serialNumber, boolean backPressed) {
        getMvpView().showProgress(true);
        // Serial path: the catalog loads first, then setMedicationBySerial fetches the device's
        // medication names, with backPressed carried through to set the direction of the
        // medication page.
        mSubscriptions.add(
                dataManager.getMedicationList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(list -> onMedicationListLoaded(serialNumber, backPressed, list),
                                this::onMedicationListError));
    }

    @Override
    public void startNewPrescription(String medicationName) {
        getMvpView().showProgress(true);
        // When nothing exists for this medication the lookup falls back to a new
        // PrescriptionCreation, which cancelExistingPrescription treats as nothing to cancel when
        // its id is 0.
        final Observable<PrescriptionCreation> prescriptionObservable = dataManager.getPrescriptionByMedicationName(medicationName)
                .defaultIfEmpty(new PrescriptionCreation());
        // Order matters: the old prescription is ended or deleted first, and only then does
        // onOldPrescriptionCancelled reset the id and create the new one, which then picks up the
        // old devices.
        prescriptionObservable.<Patient>flatMapSingle(
                this::cancelExistingPrescription)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onOldPrescriptionCancelled, this::onStartNewPrescriptionError);
    }

    @Override
    public void setMedication(String medicationName) {
        // A null or empty name steps back; on the medication page that means step -1 and the
        // cancelled screen.
        if (medicationName != null && !medicationName.isEmpty()) {
            getMvpView().showProgress(true);

            // Picks the catalog entry with exactly this name; the last match wins, and with no
            // match selectedMedication keeps its earlier value.
            for (MedicationInfo currentMedication : medInfos) {
                if (currentMedication.name.equals(medicationName))
                    selectedMedication = currentMedication;
            }

            // When a device is involved and a prescription already exists for this medication, the
            // device is assigned to it and the wizard steps back instead of forward (see
            // onMedicationSelected); otherwise the name is stored and the strength page follows.
            if (serialNumber != null) {
                final Observable<PrescriptionCreation> prescriptionObservable = dataManager.getPrescriptionByMedicationName(medicationName)
                        .defaultIfEmpty(new PrescriptionCreation());
                prescriptionObservable.<Patient>flatMapSingle(
                        this::assignDeviceToExistingPrescription)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(patient -> onMedicationSelected(medicationName, patient), this::setDeviceError);
            } else {
                this.prescription.medicationName = medicationName;
                getMvpView().showMedicationName(this.prescription.medicationName);
                // Go to next step
                nextStep(true);
            }
        } else {
            nextStep(false);
        }
    }


    @Override
    public void setStrength(String strength) {
        // A null strength means the user skipped this page; the skip is tracked and doseStrength
        // is cleared.
        if (strength != null) {
            prescriptionSetupAnalytics.onMedicationPuffDisplayed();
            prescription.doseStrength = strength;
        } else {
            prescriptionSetupAnalytics.onMedicationStrengthSkipClicked();
            prescription.doseStrength = null;
        }

        // Cache the selected variant
        for (MedicationInfo.Variants variant : selectedMedication.variants) {
            if (variant.strength.equals(prescription.doseStrength)) {
                selectedVariant = variant;
            }
        }

        nextStep(true);
    }

    @Override
    public void setDosage(Integer doses, boolean up) {
        ArrayList<NewPatient.Period> periods = new ArrayList<>();

        if (doses != null) {
            prescriptionSetupAnalytics.onMedicationSummaryDisplayed();
            // Codes 0 to 4 each build an am and a pm period split at 12:00:00, and the last
            // argument of each pair is the value getMatchingDoseScheduleIndex tests, e.g. code 3
            // gives 2 and 2, which maps back to 3. Any other code leaves the list empty, and that
            // empty list still replaces earlier periods.
            switch (doses) {
                case 0:
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("am", "am"), null, "12:00:00", 1));
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("pm", "pm"), "12:00:00", null, 0));
                    break;

                case 1:
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("am", "am"), null, "12:00:00", 0));
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("pm", "pm"), "12:00:00", null, 1));
                    break;

                case 2:
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("am", "am"), null, "12:00:00", 1));
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("pm", "pm"), "12:00:00", null, 1));
                    break;

                case 3:
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("am", "am"), null, "12:00:00", 2));
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("pm", "pm"), "12:00:00", null, 2));
                    break;

                case 4:
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("am", "am"), null, "12:00:00", 4));
                    periods.add(new NewPatient.Period(new NewPatient.PeriodLabel("pm", "pm"), "12:00:00", null, 4));
                    break;
            }

            // Keeps asNeeded and the other fields of an existing instruction and replaces only its
            // periods.
            if (prescription.dosageInstruction != null) {
                prescription.dosageInstruction.periods = periods;
            } else {
                prescription.dosageInstruction = new NewPatient.DosageInstruction();
                prescription.dosageInstruction.periods = periods;
            }
        } else {
            // Skipping keeps any earlier periods but makes sure an instruction exists, because
            // showScheduleStep and showSmartDoseSchedule dereference it without a null check.
            prescriptionSetupAnalytics.onMedicationPuffSkipped();
            if (prescription.dosageInstruction == null) {
                prescription.dosageInstruction = new NewPatient.DosageInstruction();
            }
        }


        // up is passed through so that an automatic skip from showDoseStep keeps moving in the
        // caller's direction.
        nextStep(up);
    }

    @Override
    public void setAsNeeded(boolean isTrue) {
        if (prescription.dosageInstruction != null) {
            prescription.dosageInstruction.asNeeded = isTrue;
        } else {
            prescription.dosageInstruction = new NewPatient.DosageInstruction();
            prescription.dosageInstruction.asNeeded = isTrue;
        }
        nextStep(true);
    }

    @Override
    public void onPrescriptionUpdated() {
        getMvpView().showProgress(true);
        // Both branches end in OnPrescriptionUpdatedSubscriber.
        if (prescription.prescriptionId == 0) {
            createPrescription();
        } else {
            updatePrescription();
        }
    }

    @Override
    public void getCurrentPrescription(final String medicationName) {
        // A missing prescription becomes a new PrescriptionCreation, so
        // onCurrentPrescriptionLoaded receives a value even when none exists.
        mSubscriptions.add(dataManager.getPrescriptionByMedicationName(medicationName)
                .defaultIfEmpty(new PrescriptionCreation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creation -> onCurrentPrescriptionLoaded(medicationName, (PrescriptionCreation) creation),
                        this::onCurrentPrescriptionError));
    }

    @Override
    public void setMedicationBySerial(String deviceSerial, boolean backPressed) {
        getMvpView().showProgress(true);
        // Stored before the lookup so later steps and the error handlers, removePairedDevice and
        // setDeviceError, use this serial.
        this.serialNumber = deviceSerial;
        mSubscriptions.add(
                dataManager.getMedicationNameBySerial(deviceSerial)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(medicationNames -> onMedicationNameLoaded(backPressed, (String) medicationNames),
                                this::onMedicationNameError));
    }

    @Override
    public void getCurrentPrescriptionById(final int prescriptionId) {
        // Id 0 means there is nothing to load, so the medication page is shown at once in the
        // backward direction; when the current prescription's id is 0 that lists the medications.
        if (prescriptionId == 0) {
            showMedicationStep(false);
        } else {
            mSubscriptions.add(dataManager.getPrescriptionCreationById(prescriptionId)
                    .defaultIfEmpty(new PrescriptionCreation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(creation -> onCurrentPrescriptionByIdLoaded((PrescriptionCreation) creation),
                            this::onCurrentPrescriptionByIdError));
        }
    }

    /**
     * Reliever means as-needed only and preventer means scheduled only; a variant with both flags
     * is neither and gets the combined summary.
     */
    private boolean isReliever(MedicationInfo.Variants variant) {
        return !variant.canBeScheduled && variant.canBeAsNeeded;
    }

    private boolean isPreventer(MedicationInfo.Variants variant) {
        return (variant.canBeScheduled && !variant.canBeAsNeeded);
    }

    /**
     * Track a sensor error.
     */
    private void logSensorError() {
        prescriptionSetupAnalytics.onSensorErrorOccured();
    }

    /**
     * Create a prescription and assign the sensor to it.
     */
    private void assignSensorToPrescription() {
        getMvpView().showProgress(true);

        // The start date is today's local date in ISO form (yyyy-MM-dd), from Joda
        // LocalDate.toString.
        prescription.startDate = new org.joda.time.DateTime().toLocalDate().toString();

        // Create returns the new id, onSensorPrescriptionCreated stores it and assigns the device,
        // and then the full prescription with every wizard choice is sent; each flatMap waits for
        // the previous call.
        dataManager.createPrescription(prescription.medicationName)
                .subscribeOn(Schedulers.io())
                .flatMap(this::onSensorPrescriptionCreated)
                .flatMap(this::updateAssignedPrescription)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnPrescriptionUpdatedSubscriber());
    }

    private Single<Patient> updateAssignedPrescription(Patient patient) {
        return dataManager.updatePrescription(prescription);
    }

    /**
     * Stores the id on the shared prescription first, because updateAssignedPrescription sends
     * that object next.
     */
    private Single<Patient> onSensorPrescriptionCreated(Integer integer) {
        prescription.prescriptionId = integer;
        return dataManager.assignDevice(integer.intValue(), serialNumber);
    }

    /**
     * Fetches the device list and hands it to updateOrDeletePrescription, which records the
     * serials before retiring oldPresc.
     */
    private Single<? extends Patient> cancelOldPrescription(PrescriptionCreation oldPresc) {
        return dataManager.getDevicesByPrescriptionId(prescription.prescriptionId)
                .flatMap(devices -> updateOrDeletePrescription(oldPresc, (List) devices));
    }

    private void createPrescription() {
        prescription.startDate = new org.joda.time.DateTime().toLocalDate().toString();

        // Same create-then-update shape as assignSensorToPrescription, but it then reassigns any
        // devices recorded from a replaced prescription instead of the current serial.
        mSubscriptions.add(
                dataManager.createPrescription(prescription.medicationName)
                        .flatMap(this::onPrescriptionCreated)
                        .flatMap(this::assignOldDevices)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new OnPrescriptionUpdatedSubscriber()));
    }

    private void updatePrescription() {
        mSubscriptions.add(
                dataManager.updatePrescription(prescription)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new OnPrescriptionUpdatedSubscriber()));
    }

    private void showConfirmStep() {
        getMvpView().hideMedicationName();
        getMvpView().showConfirm(prescription);

        // A positive id means an existing prescription is being changed, so the view warns about
        // the update.
        if (prescription.prescriptionId > 0) getMvpView().showUpdateWarning();

        // Order matters: reliever and preventer are checked before canBeAsNeeded, so the last
        // branch sees only variants with both flags; a variant with neither flag shows no schedule
        // line.
        if (selectedVariant == null) {
            getMvpView().showDoseScheduleNotSet();
        } else if (isReliever(selectedVariant)) {
            getMvpView().showDoseScheduleAsNeeded();
        } else if (isPreventer(selectedVariant)) {
            showPreventerDoseSchedule();
        } else if (selectedVariant.canBeAsNeeded) {
            showSmartDoseSchedule();
        }
    }

    private void showDoseStep(boolean up) {
        // Only schedulable variants get the picker, and doseCode -1 tells the view nothing is
        // preselected when no periods exist yet; other variants skip the page through
        // setDosage(null, up).
        if (selectedVariant != null && selectedVariant.canBeScheduled) {
            int doseCode = -1;

            if (prescription != null && prescription.dosageInstruction != null &&
                    prescription.dosageInstruction.periods != null) {
                List<NewPatient.Period> periods = prescription.dosageInstruction.periods;

                doseCode = getMatchingDoseScheduleIndex(periods);
            }

            getMvpView().showSelectDoseSchedule(doseCode);
        } else {
            setDosage(null, up);
        }
    }

    /**
     * Determine the integer value of the dose schedule based on predetermined values.
     *
     * @param periods periods to test
     * @return integer value corresponding to the schedule
     */
    private int getMatchingDoseScheduleIndex(List<NewPatient.Period> periods) {
        // Reads only the first two entries, so a non-null list needs at least two; null and any
        // unmatched pair both fall back to 0.
        if (periods == null) {
            return 0;
        }

        if (periods.get(0).dose == 1 && periods.get(1).dose == 0) {
            return 0;
        }

        if (periods.get(0).dose == 0 && periods.get(1).dose == 1) {
            return 1;
        }

        if (periods.get(0).dose == 1 && periods.get(1).dose == 1) {
            return 2;
        }

        if (periods.get(0).dose == 2 && periods.get(1).dose == 2) {
            return 3;
        }

        if (periods.get(0).dose == 4 && periods.get(1).dose == 4) {
            return 4;
        }

        return 0;
    }

    /**
     * Show the medication selection step.
     *
     * @param pagination true when moving forward, false when moving back
     */
    private void showMedicationStep(boolean pagination) {
        // Moving backward onto this page shows the cancelled screen for an existing prescription
        // (id > 0) or shows the list again for a new one; moving forward with a known name selects
        // it automatically through setMedication, otherwise the list is shown.
        if (!pagination && prescription.prescriptionId > 0) {
            getMvpView().showCancelled();
        } else if (!pagination && prescription.prescriptionId == 0) {
            getMvpView().showSelectMedication(allMedicationList, prescription.medicationName);
            getMvpView().hideMedicationName();
        } else {
            //Check if medication name is set
            if (prescription.medicationName != null && prescription.medicationName.length() > 0) {
                setMedication(prescription.medicationName);
            } else {
                getMvpView().showSelectMedication(allMedicationList, prescription.medicationName);
                getMvpView().hideMedicationName();
            }
        }
    }

    /**
     * Ask whether the medication is taken as needed.
     */
    private void showScheduleStep(boolean up) {
        // The as-needed question appears only for variants that allow both modes, with the current
        // answer, possibly null, preselected.
        if (selectedVariant != null && selectedVariant.canBeAsNeeded && selectedVariant.canBeScheduled) {
            if (prescription != null && prescription.dosageInstruction != null) {
                getMvpView().showSelectAsNeeded(prescription.dosageInstruction.asNeeded);
            } else {
                getMvpView().showSelectAsNeeded(null);
            }
        } else {

            // A variant that can only be taken as needed is always marked as needed
            if (selectedVariant != null && selectedVariant.canBeAsNeeded && !selectedVariant.canBeScheduled) {
                // Relies on dosageInstruction being non-null, which setDosage guarantees once the
                // dose page has been passed.
                prescription.dosageInstruction.asNeeded = true;
            }

            // Skipping keeps the direction, so going back from the confirm page lands on the dose
            // page logic.
            nextStep(up);
        }
    }

    /**
     * Ask for strength of medication.
     */
    private void showStrengthStep() {
        // Strengths are listed in variant order, and the current doseStrength is preselected.
        final String[] strengths = new String[selectedMedication.variants.size()];
        for (int i = 0; i < selectedMedication.variants.size(); i++) {
            strengths[i] = selectedMedication.variants.get(i).strength;
        }
        getMvpView().showSelectStrength(strengths, prescription == null ? null : prescription.doseStrength);
    }

    private void showPreventerDoseSchedule() {
        boolean isPeriods = prescription.dosageInstruction != null &&
                prescription.dosageInstruction.periods != null;

        if (isPeriods) {
            getMvpView().showDoseSchedule(prescription.dosageInstruction);
        } else {
            getMvpView().showDoseScheduleNotSet();
        }
    }

    private void showSmartDoseSchedule() {

        // Reached only for variants with both flags, after the earlier pages created
        // dosageInstruction; a null asNeeded counts as false.
        Boolean isRequired = prescription.dosageInstruction.asNeeded;
        boolean reliverNeeded = isRequired != null && isRequired;

        boolean isPeriods = prescription.dosageInstruction.periods != null;

        // Four outcomes: without periods it shows not-set, plus as-needed if chosen; with periods
        // it shows the schedule, preceded by the plus-as-needed line if chosen.
        if (!isPeriods) {
            if (reliverNeeded) {
                getMvpView().showDoseScheduleNotSet();
                getMvpView().showDoseScheduleAsNeeded();
            } else {
                getMvpView().showDoseScheduleNotSet();
            }
        } else {
            if (reliverNeeded) {
                getMvpView().showDoseSchedulePlusAsNeeded();
            }
            getMvpView().showDoseSchedule(prescription.dosageInstruction);
        }
    }

    private void nextStep(boolean up) {
        // No bounds are applied here; goBack and backPressed keep back navigation from going below
        // the medication page, and values outside -1..5 match no case below, so nothing is
        // rendered.
        step = up ? step + 1 : step - 1;

        showNextStep(up);
    }

    private void showNextStep(boolean up) {
        switch (step) {
            case STEP_CANCELLED:
                getMvpView().showCancelled();
                break;
            case STEP_MEDICATION:
                showMedicationStep(up);
                break;
            case STEP_STRENGTH:
                showStrengthStep();
                break;
            case STEP_DOSE:
                showDoseStep(up);
                break;
            case STEP_SCHEDULE:
                showScheduleStep(up);
                break;
            case STEP_CONFIRM:
                showConfirmStep();
                break;
            case STEP_RESULT:
                // Result page, reached by confirming an existing prescription; the create paths
                // report through OnPrescriptionUpdatedSubscriber instead.
                getMvpView().showPrescriptionChanged(prescription.medicationName);
                break;
        }
    }

    private boolean isMultipleMedicationsSupport(String serialNumber) {
        // A slash marks a list of several medication names.
        return serialNumber.contains("/");
    }

    private ArrayList<String> parseMedicationNames(String serialNumber) {
        // Keeps catalog order and drops names the catalog lacks, e.g. catalog [A, B, C] and
        // "C/X/A" give [A, C].
        ArrayList<String> medications =
                new ArrayList<String>(allMedicationList);
        medications.retainAll(new ArrayList<String>
                (Arrays.asList(serialNumber.split("/"))));
        return medications;
    }

    private boolean isReminderSupported(final String serialNumber) {
        return ((DevicePresentationModel) BlockingSingle.from(
                dataManager.getDeviceForSerial(serialNumber)).value())
                .supportsReminders();
    }

    private void removePairedDevice(String serialNumber) {
        // Removes the local record, then unpairs through the service; the unpair chain is tracked,
        // so detachView cancels it.
        dataManager.deleteDeviceBySerialNumber(serialNumber);

        mSubscriptions.add(dataManager.getBelreDexDataService()
                .unpairDevice(serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    /**
     * Check whether any period has a prescribed dose.
     *
     * @return true if at least one dose is prescribed
     */
    private boolean isDosesPrescribed() {
        // Example: code 1 periods (0, 1) give true; a skipped dose page with no periods gives
        // false, and that value is passed to showFinished.
        if (prescription.dosageInstruction == null ||
                prescription.dosageInstruction.periods == null) {
            return false;
        }

        for (NewPatient.Period period : prescription.dosageInstruction.periods) {
            if (period.dose > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles error response from server
     *
     * @param t the error
     */
    private void handleHttpResponseError(Throwable t) {
        // Only a 400 body is parsed: error code 40011 shows the assignment failure without a
        // serial, other codes show nothing here, and an unreadable body logs a sensor error; every
        // other failure is logged. OnPrescriptionUpdatedSubscriber.onError calls showError after
        // this.
        if (NetworkUtil.isHttpStatusCode(t, 400)) {
            HttpException error = (retrofit2.adapter.rxjava.HttpException) t;
            Gson g = new GsonBuilder().create();
            try {
                ErrorResponse response = g.fromJson(error.response().errorBody().string(), ErrorResponse.class);
                if (response.errorCode == 40011) {
                    getMvpView().showAssignmentFailed(null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                logSensorError();
                getMvpView().showError();
            } catch (JsonSyntaxException e) {
                logSensorError();
                getMvpView().showError();
            }

        } else {
            Timber.e("onPrescriptionUpdated: ", t);
            getMvpView().showError();
        }
    }

    /**
     * Gets the name of the medication
     */
    private static String extractMedicationName(MedicationInfo medicationInfo) {
        return medicationInfo.name;
    }

    private void onMedicationListByIdError(Throwable t) {
        getMvpView().showProgress(false);
        Timber.e("getMedicationList: ", t);
        getMvpView().showError();
    }

    /**
     * Gets the name of the medication
     */
    private static String extractMedicationNameById(MedicationInfo medicationInfo) {
        return medicationInfo.name;
    }

    private void onMedicationListError(Throwable t) {
        getMvpView().showProgress(false);
        Timber.e("getMedicationList: ", t);
        getMvpView().showError();
    }

    private void onCurrentPrescriptionByIdError(Throwable t) {
        getMvpView().showProgress(false);
        getMvpView().showError();
    }

    /**
     * Cancel the existing prescription for the medication, if there is one.
     */
    private Single<? extends Patient> cancelExistingPrescription(PrescriptionCreation prescription) {
        // An existing prescription is retired; with none (id 0) a null Patient is emitted so the
        // chain still reaches onOldPrescriptionCancelled.
        if (prescription.prescriptionId != 0) {
            return cancelOldPrescription(prescription);
        } else {
            return ScalarSynchronousSingle.create((Patient) null);
        }
    }

    private void onOldPrescriptionCancelled(Patient patient) {
        // Forces the create branch of onPrescriptionUpdated, so the new prescription does not
        // reuse the old id.
        prescription.prescriptionId = 0;
        onPrescriptionUpdated();
    }

    private void onStartNewPrescriptionError(Throwable t) {
        getMvpView().showProgress(false);
        getMvpView().showError();
    }

    private void onCurrentPrescriptionError(Throwable t) {
        Timber.e(t, "Failed to get current prescription", new Object[0]);
        // A failed lookup also deletes and unpairs the device for serialNumber.
        removePairedDevice(serialNumber);
        getMvpView().showProgress(false);
        getMvpView().showError();
    }

    /**
     * Remember the serial numbers of the old prescription's devices, then end or delete the old prescription.
     */
    private Single updateOrDeletePrescription(PrescriptionCreation oldPresc, List deviceData) {
        // Records the serials before the old prescription is retired, so assignOldDevices can move
        // those devices.
        oldPrescriptionSerialNumbers = (List<String>)
                deviceData.stream()
                .map(device -> ((DevicePresentationModel) device).serialNumber())
                .collect(Collectors.toList());
        org.joda.time.DateTime startDate = org.joda.time.format.DateTimeFormat
                .forPattern(DATE_FORMAT).parseDateTime(oldPresc.startDate);
        // The end date is yesterday at the start of the day. Example: for a prescription started a
        // week ago, yesterday is after its start, so it is updated with this end date; one started
        // today is deleted.
        org.joda.time.DateTime updateDate = new org.joda.time.DateTime().withTimeAtStartOfDay().minusDays(1);
        oldPresc.endDate = updateDate.toString(DATE_FORMAT);

        if (updateDate.isAfter(startDate)) {
            return dataManager.updatePrescription(oldPresc);
        } else {
            return dataManager.deletePrescription(oldPresc);
        }
    }

    /**
     * Keep the loaded prescription and limit the medication list to its medication.
     */
    private void onCurrentPrescriptionLoaded(String medicationName, PrescriptionCreation prescription) {
        // The loaded prescription, or an empty one, replaces all wizard state; the list is
        // narrowed to this medication only if the catalog knows it.
        this.prescription = prescription;
        if (allMedicationList.contains(medicationName)) {
            allMedicationList.retainAll(new ArrayList<String>(Collections.singletonList(medicationName)));
        }
        showMedicationStep(true);
    }

    private void onMedicationSelected(String medicationName, Patient prescription) {
        getMvpView().showProgress(false);

        // A non-null Patient means the device joined an existing prescription, so the wizard steps
        // back (to STEP_CANCELLED when called on the medication page); null means there is no
        // prescription yet, so the name is kept and the strength page follows.
        if (prescription != null) {
            nextStep(false);
        } else {
            this.prescription.medicationName = medicationName;
            getMvpView().showMedicationName(this.prescription.medicationName);
            nextStep(true);
        }
    }

    private void setDeviceError(Throwable t) {
        getMvpView().showProgress(false);
        // Any failure to read the body, including an error that is not an HttpException, falls
        // back to showError; error code 40011 instead reports the failed assignment for this
        // serial and removes the device pairing.
        try {
            Gson g = new Gson();
            HttpException res = (HttpException) t;
            ErrorResponse error = g.fromJson(res.response().errorBody().string(), ErrorResponse.class);
            if (error.errorCode == 40011) {
                getMvpView().showAssignmentFailed(serialNumber);
                removePairedDevice(serialNumber);
            } else {
                getMvpView().showError();
            }
        } catch (Exception e) {
            Timber.e("Error trying to conver error body due to %s", e.getMessage());
            getMvpView().showError();
        }
    }

    /**
     * Show the medication step for the prescription loaded by id.
     */
    private void onCurrentPrescriptionByIdLoaded(PrescriptionCreation prescriptionCreation) {
        prescription = prescriptionCreation;
        showMedicationStep(true);
        getMvpView().showProgress(false);
    }

    private void onMedicationListByIdLoaded(int prescriptionId, List<MedicationInfo> medicationInfoList) {
        medInfos = medicationInfoList;
        allMedicationList = medicationInfoList.stream()
                .map(PrescriptionSetupPresenterImpl::extractMedicationNameById)
                .collect(Collectors.toCollection(ArrayList::new));

        // The catalog is stored first, then the prescription lookup runs, and its callback shows
        // the medication page.
        getCurrentPrescriptionById(prescriptionId);

        getMvpView().showProgress(false);
    }

    private void onMedicationListLoaded(String deviceSerial, boolean backPressed,
            List<MedicationInfo> medicationInfoList) {
        medInfos = medicationInfoList;
        allMedicationList = medicationInfoList.stream()
                .map(PrescriptionSetupPresenterImpl::extractMedicationName)
                .collect(Collectors.toCollection(ArrayList::new));
        // Continues the serial path; setMedicationBySerial stores the serial and manages its own
        // progress indicator.
        setMedicationBySerial(deviceSerial, backPressed);
    }

    /**
     * Pick the medication for the device from the medication names it supports.
     */
    private void onMedicationNameLoaded(boolean backPressed, String medicationNames) {
        // Empty means no device-specific names, so the page is shown normally; one name loads that
        // medication's prescription; several slash-separated names offer only those the catalog
        // knows.
        if (TextUtils.isEmpty(medicationNames)) {
            showMedicationStep(backPressed);
        } else if (!isMultipleMedicationsSupport(medicationNames)) {
            getCurrentPrescription(medicationNames);
        } else {
            getMvpView().showSelectMedication(parseMedicationNames(medicationNames), prescription.medicationName);
            getMvpView().hideMedicationName();
        }
        getMvpView().showProgress(false);
    }

    private void onMedicationNameError(Throwable t) {
        getMvpView().showProgress(false);
        getMvpView().showError();
    }

    /**
     * Assign the device to the prescription if it already exists.
     */
    private Single<Patient> assignDeviceToExistingPrescription(PrescriptionCreation next) {
        if (next.prescriptionId != 0) {
            return dataManager.assignDevice(next.prescriptionId, serialNumber);
        }

        // A null result tells onMedicationSelected there was no prescription to join.
        return ScalarSynchronousSingle.create((Patient) null);
    }

    private Single<Patient> assignOldDevices(Patient patient) {
        if (oldPrescriptionSerialNumbers != null && oldPrescriptionSerialNumbers.size() > 0) {
            return dataManager.assignDevice(prescription.prescriptionId, oldPrescriptionSerialNumbers);
        }
        // With no recorded devices, the patient from the update passes through unchanged.
        return ScalarSynchronousSingle.create(patient);
    }

    /**
     * Store the id of the created prescription and update it.
     */
    private Single<Patient> onPrescriptionCreated(Integer prescriptionId) {
        prescription.prescriptionId = prescriptionId;
        return dataManager.updatePrescription(prescription);
    }

    /**
     * Shared end of the create, update and device-assignment chains: on success it signals the
     * sync bus and shows the finished page with the id, serial, medication, strength and whether
     * any dose is scheduled; errors go to handleHttpResponseError.
     */
    public class OnPrescriptionUpdatedSubscriber extends Subscriber<Patient> {
        private OnPrescriptionUpdatedSubscriber() {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable t) {
            handleHttpResponseError(t);
            getMvpView().showError();
        }

        @Override
        public void onNext(Patient backendResult) {
            // Publishes a successful sync result before updating the view.
            RxSyncEventBus.getInstance()
                    .setResult(NetworkSyncResult.SUCCESS);
            getMvpView().showProgress(false);
            getMvpView().showFinished(
                    prescription.prescriptionId,
                    serialNumber,
                    prescription.medicationName,
                    prescription.doseStrength,
                    isDosesPrescribed());
        }
    }
}
