/*
 * Drives the device pairing and setup screen: it either discovers a device by serial number or
 * pairs a given device. After that it shows completion, offers medication configuration, or
 * creates a prescription and assigns the device to it. Network and device work runs on the io
 * scheduler, and results come back on the Android main thread. Most subscriptions are held in one
 * composite that attachView creates and detachView unsubscribes, so attachView must run before any
 * method that adds to it. The device's alarms are copied into reminder fields and reconciled with
 * the prescription reminders stored on the server. mDevice and cancelFlag are shared state read by
 * many later steps, and the public static methods near the end let code outside the class call
 * private handlers.
 */
package com.garrira.app.feature.device.pairing.setup;


import actions.SwitchCallback;
import actions.RxMappingCallback;
import actions.ActionHandler;

import com.ixrovik.belredex.comms.ActionDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.data.network.api.model.ErrorResponse;
import com.garrira.app.common.domain.RxUtil;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.login.ui.presenter.ArgsPresenterAction;
import com.garrira.app.feature.device.common.analytics.DeviceAnalytics;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCase;
import com.garrira.app.feature.medication.common.data.network.model.MedicationInfo;
import com.garrira.app.feature.prescription.common.data.network.model.Patient;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.sync.domain.RxSyncEventBus;
import com.garrira.model.Alarm;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerReminder;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorSingle;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DeviceSetupPresenter extends BasePresenter<DeviceSetupMvpView> {

    private final DataManager mDataManager;
    private final DeviceSetupTimingProvider timingProvider;
    private final PersistHardwareModelUseCase persistHardwareModelUseCase;

    /**
     * Device being set up. It is set by setDevice, startSetupProcess(device) and
     * handleSyncComplete, and its serialNumber is read by the skip, completion, unpair, medication
     * and prescription steps.
     */
    private SmartInhalerDevice mDevice;
    /**
     * Replaced with a new composite on every attachView and unsubscribed on detachView, so any
     * method that adds to it needs the view attached first.
     */
    private CompositeSubscription mSubscription;
    private DeviceAnalytics deviceAnalytics;
    /**
     * Source of the names that submitMedication lists when it is given an empty medication name.
     */
    private ArrayList<MedicationInfo> mMedicationInfos;
    /**
     * Emits only from cancelSetup, which ends an in-flight pairing through takeUntil. A
     * PublishSubject does not replay, so a cancel sent before pairing subscribes has no effect on
     * that pairing.
     */
    PublishSubject<Boolean> conditionSubject = PublishSubject.create();

    /**
     * Set by onCancelPressed and reset to false by handleSetupError or onSyncComplete, which then
     * unpair instead of showing failure or completion.
     */
    private boolean cancelFlag = false;

    // Reminder times and statuses sent to the prescription reminders API
    private String weekdayAm = "09:00";
    private String weekdayPm = "18:00";
    private String weekEndAm = "10:00";
    private String weekEndPm = "18:00";

    /**
     * A status of 1 means enabled and 0 means disabled, matching the Reminders builder.
     * mapAlarmToReminder overwrites each time and status pair from the device's alarms.
     */
    private int weekdayAmStatus = 0;
    private int weekdayPmStatus = 0;
    private int weekEndAmStatus = 0;
    private int weekEndPmStatus = 0;

    /**
     * Medication id read from the device model in requestPrescriptionReminders and used there as
     * the prescription id.
     */
    private int medicationId = 0;

    @Inject public DeviceSetupPresenter(DataManager dataManager, DeviceSetupTimingProvider provider, DeviceAnalytics analytics, PersistHardwareModelUseCase persistHardwareModelUseCase) {
        mDataManager = dataManager;
        timingProvider = provider;
        deviceAnalytics = analytics;
        this.persistHardwareModelUseCase = persistHardwareModelUseCase;
    }

    /**
     * Only records the request. Nothing stops until a later setup error or sync completion reads
     * the flag.
     */
    public void onCancelPressed() {
        cancelFlag = true;
    }

    public void setDevice(SmartInhalerDevice device) {
        this.mDevice = device;
    }

    public void skipPressed() {
        getMvpView().showComplete(null, mDevice.serialNumber);
    }

    /**
     * Discovery path. If discovery fails, or no result arrives within the provider's timeout in
     * milliseconds, a TimeoutException reaches the error callback. The timeout timer runs on the
     * main thread.
     */
    public void startSetupProcess(String serialNumber) {
        checkViewAttached();
        getMvpView().showDiscovering();
        final Subscription discoverySubscription = mDataManager.getBelreDexDataService()
                .discoverDevice(serialNumber)
                .timeout(timingProvider.getSetupDeviceTimeout(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceSetupPresenterSuccessAction(this, 1), new DeviceSetupPresenterErrorAction(this, 1));
        mSubscription.add(discoverySubscription);
    }

    /**
     * Opens two separate subscriptions, both tracked in mSubscription: the pairing chain,
     * flat-mapped into a further Single, and the sync progress stream.
     */
    public void startSetupProcess(SmartInhalerDevice device) {
        checkViewAttached();
        setDevice(device);
        getMvpView().showPairing(device.hardwareModel);

        mSubscription.add(pairDevice(device)
                             .flatMap((Func1) new DeviceSetupPresenterCallbacks(this, 1)::transform)
                             .subscribe(new DeviceSetupPresenterSuccessAction(this, 2), new DeviceSetupPresenterErrorAction(this, 2)));

        mSubscription.add(monitorSyncProgress().subscribe(new DeviceSetupPresenterResultAction(this, 1), new DeviceSetupPresenterCallbacks(this, 2)));
    }

    private void handleSyncProgress(Integer progress) {
    }

    private void handleSyncError(Throwable throwable) {
        Timber.d(throwable, "syncing failed");
    }

    private void handleSyncComplete(SmartInhalerDevice smartInhalerDevice) {
        deviceAnalytics.onDeviceSuccessfullyPaired();
        persistHardwareModelUseCase.persistHardwareModel(smartInhalerDevice);
        setDevice(smartInhalerDevice);
        // This clears the composite, unsubscribing the progress monitor and any other pending
        // work, while leaving it open so work added later on this screen still runs.
        mSubscription.clear();
    }

    private void logDiscoveryError(Throwable e) {
        logNoSensorError();
        if (isViewAttached()) {
            getMvpView().showDiscoveryFailed();
        }
    }

    /**
     * Completes with the first device the sync-complete stream emits. If that stream ends without
     * emitting, first() fails and the Single errors.
     */
    private Single<SmartInhalerDevice> handlePairingSuccess() {
        return mDataManager.getBelreDexDataService()
                .getSyncCompleteObservable()
                .first()
                .toSingle();
    }

    /**
     * The attached check comes first, so while the view is detached the cancel flag stays set and
     * no unpair is started.
     */
    private void handleSetupError(final Throwable e) {
        Timber.d(e, "Error during setup");
        logNoSensorError();
        if (isViewAttached()) {
            if (cancelFlag) {
                cancelFlag = false;
                unpairDevice();
            }
            else {
                getMvpView().showPairingFailed();
            }
        }
    }

    private Observable<Integer> monitorSyncProgress() {
        return mDataManager.getBelreDexDataService()
                .getSyncProgressObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pairing runs on io and is observed on main. doOnSuccess sees the Boolean before it moves
     * downstream. Errors, including the CancellationException raised by takeUntil, are handed to a
     * mapping callback.
     */
    private Single<Boolean> pairDevice(SmartInhalerDevice device) {
        // Pairing is abandoned once cancelSetup emits on conditionSubject
        return mDataManager.getBelreDexDataService()
                .pairWithResult(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(conditionSubject)
                .doOnSuccess(new DeviceSetupPresenterSuccessAction(this, 3))
                .onErrorResumeNext((Func1) new RxMappingCallback(18)::call_2);
    }

    /**
     * Example: true gives the first sync-complete device; false gives an error Single with the
     * message "Pairing failed".
     */
    private Single<SmartInhalerDevice> continueAfterDiscovery(Boolean connected) {
        if (connected) {
            return handlePairingSuccess();
        }
        else {
            return Single.error(new Throwable("Pairing failed"));
        }
    }

    /**
     * Runs two network calls in sequence. The prescription id returned by createPrescription goes
     * to assignDeviceAfterCreate together with the same string; a failure of the first call goes
     * to the result callback.
     */
    private Subscription submitPrescription(String patientQRCode) {
        return mDataManager.createPrescription(patientQRCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prescriptionId -> assignDeviceAfterCreate(patientQRCode, prescriptionId), new DeviceSetupPresenterResultAction(this, 2));
    }

    /**
     * Unsubscribing, rather than clearing, leaves the composite closed: anything added afterwards
     * is unsubscribed at once, until attachView replaces it.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    /**
     * A new composite is needed on each attach because detachView unsubscribed the previous one.
     */
    @Override
    public void attachView(final DeviceSetupMvpView mvpView) {
        super.attachView(mvpView);
        mSubscription = new CompositeSubscription();
    }

    private void logPrescriptionCreateError(Throwable throwable) {
        Timber.d(throwable, "Failed to create prescription");
        if (isViewAttached()) {
            getMvpView().showContactSupport();
        }
    }

    private void logDetectMedicationError(Throwable throwable) {
        Timber.d(throwable, "detectMedication error");
        if (isViewAttached()) {
            getMvpView().showContactSupport();
        }
    }

    private void logNoSensorError() {
        deviceAnalytics.onNoSensorFound();
    }

    /**
     * Unpairs the current device, or finishes the activity when there is none.
     */
    public void unpairDevice() {
        // The unpair subscription is not added to mSubscription, so detaching does not cancel it.
        // On failure it logs and calls onUnpairFinished(false). With no device, the activity is
        // finished directly.
        if (mDevice != null) {
            mDataManager.getBelreDexDataService()
                    .unpairDevice(mDevice.serialNumber)
                    .subscribe(new DeviceSetupPresenterResultAction(this, 0), throwable -> {
                        Timber.d(throwable, "unpair failed");
                        onUnpairFinished(Boolean.FALSE);
                    });
        }
        else {
            getMvpView().finishActivity();
        }
    }

    /**
     * The result value is not read; only whether the view is still attached decides whether the
     * activity finishes.
     */
    private void onUnpairFinished(Boolean result) {
        if (isViewAttached()) {
            getMvpView().finishActivity();
        }
    }

    /**
     * Example: a serial of "  " trims to length 0, so no app reminder is set. With prescription
     * management the flow continues in detectMedication. Otherwise a pending cancel unpairs and
     * clears the flag; if there is none, completion is shown without a medication id.
     */
    public void onSyncComplete(boolean networkEnabled) {
        if (mDevice != null && mDevice.serialNumber != null && mDevice.serialNumber.trim().length() > 0) {
            setAppReminder(mDevice.serialNumber);
        }
        if (getDataManager().supportPrescriptionManagement()) {
            detectMedication();
        }
        else {
            if (isViewAttached()) {
                if (cancelFlag) {
                    cancelFlag = false;
                    unpairDevice();
                }
                else {
                    getMvpView().showComplete(null, mDevice.serialNumber);
                }
            }
        }
    }

    /**
     * Only a pairing that is subscribed at this moment is affected.
     */
    public void cancelSetup() {
        conditionSubject.onNext(Boolean.TRUE);
    }

    /**
     * Looks up the device for the serial on io and delivers it on main to a subscriber built with
     * the presenter and the reminder stream. The lookup is tracked, so detachView cancels it.
     */
    public void setAppReminder(String serialNo) {
        Observable<SmartinhalerReminder> deviceReminderObservable = getDataManager().getCurrentReminder(serialNo);
        Single<DevicePresentationModel> deviceObservable = getDataManager().getDeviceForSerial(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Subscription subscription = deviceObservable.subscribe(new ActionDispatcher(7, this, deviceReminderObservable));
        mSubscription.add(subscription);
    }

    /**
     * Flattens each emitted reminder into elements, filters them, and collects the survivors into
     * one List when the stream completes. subscribeOn applies to the source wherever it sits in
     * the chain, so work starts on io and the list arrives on main. This subscription is not
     * tracked in mSubscription.
     */
    private void runReminderSubscription(Observable deviceReminderObservable, DevicePresentationModel device) {
        deviceReminderObservable.flatMapIterable((Func1) new ActionHandler(22)::call_2)
                .filter((Func1) new DeviceSetupPresenterCallbacks(this, 3)::transform)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ActionDispatcher(6, this, device), new RxMappingCallback(19));
    }

    private void requestPrescriptionReminders(DevicePresentationModel model, List<Alarm> alarms) {
        // Builds fallback reminders from the fields that mapAlarmToReminder filled, with enable 0,
        // and deviceEnable 1 only when the model's reminder is enabled. It then fetches the
        // reminders saved for that id and passes them on with the model, the alarms and the
        // fallback.
        int deviceFlag = model.reminder().isEnabled() ? 1 : 0;
        medicationId = model.medicationId();
        Reminders prescriptionReminders = Reminders.builder().prescriptionId(medicationId).weekAm(weekdayAm).weekAmStatus(weekdayAmStatus).weekPm(weekdayPm)
                .weekPmStatus(weekdayPmStatus).weekendAm(weekEndAm).weekEndAmStatus(weekEndAmStatus).weekendPm(weekEndPm).weekEndPmStatus(weekEndPmStatus)
                .enable(0).deviceEnable(deviceFlag).build();
        mDataManager.getPrescriptionReminders(medicationId)
                .subscribe(new ArgsPresenterAction(this, model, alarms, prescriptionReminders, 1), new SwitchCallback(23));
    }

    /**
     * If the server copy has enable 1, its times and statuses are written into each alarm and sent
     * to the device as one pending reminder; otherwise the fallback is saved to the server.
     * Example: a saved weekAm of "07:30" with weekAmStatus 1 makes a WeekdayAm alarm enabled at
     * "0730".
     */
    private void saveReminderForAlarms(DevicePresentationModel model, List<Alarm> alarms, Reminders defaultReminders, Reminders savedReminders) {
        if (savedReminders.enable() == 1) {
            SmartinhalerReminder reminder = new SmartinhalerReminder();
            reminder.enableReminder(savedReminders.deviceEnable() == 1);
            reminder.setSerialNumber(model.serialNumber());
            reminder.setReminderStatus(SmartinhalerReminder.ReminderStatus.Pending);
            for (Alarm alarm : alarms) {
                alarm.setEnabled(getAlarmStatus(alarm, savedReminders));
                // Colons are stripped, so "18:00" becomes "1800". An alarm type outside the four
                // cases gets an empty time.
                alarm.setAlarmTime(getAlarmTime(alarm, savedReminders).replace(":", ""));
                reminder.addAlarm(alarm);
            }
            mDataManager.getBelreDexDataService().updateReminder(reminder);
        }
        else {
            setReminders(defaultReminders);
        }
    }

    /**
     * Returns the reminder status for the alarm's type.
     */

    private boolean getAlarmStatus(Alarm alarm, Reminders reminder) {
        // A status of 1 gives true. Any other value, or an alarm type outside the four cases,
        // gives false.
        switch (alarm.getAlarmType()) {

            case WeekdayAm:
                return reminder.weekAmStatus() == 1;

            case WeekdayPm:
                return reminder.weekPmStatus() == 1;

            case WeekendAm:
                return reminder.weekEndAmStatus() == 1;

            case WeekendPm:
                return reminder.weekEndPmStatus() == 1;

            default:
                return false;
        }
    }

    /**
     * Returns the reminder time for the alarm's type.
     */
    private String getAlarmTime(Alarm alarm, Reminders reminderModel) {

        switch (alarm.getAlarmType()) {
            case WeekdayAm:
                return reminderModel.weekAm();

            case WeekdayPm:
                return reminderModel.weekPm();

            case WeekendAm:
                return reminderModel.weekendAm();

            case WeekendPm:
                return reminderModel.weekendPm();

            default:
                return "";
        }
    }

    /**
     * Covers three cases. No device or an empty serial reports a pairing failure. An empty name
     * shows the known medication names in list order, for example infos named A and B give ["A",
     * "B"]. Any other name starts prescription creation.
     */
    public void submitMedication(String medName) {
        if (mDevice == null || mDevice.serialNumber.isEmpty()) {
            logNoSensorError();
            if (isViewAttached()) {
                getMvpView().showPairingFailed();
            }
        }
        else if (medName.isEmpty()) {
            String[] medList = new String[mMedicationInfos.size()];
            for (int i = 0; i < mMedicationInfos.size(); i++) {
                medList[i] = mMedicationInfos.get(i).name;
            }
            if (isViewAttached()) {
                this.getMvpView().showSelectMedication(medList);
            }
        }
        else {
            mSubscription.add(submitPrescription(medName));
        }
    }

    /**
     * Reads the device record again to learn whether a medication is already set. The result and
     * any error are delivered on main, and the lookup is tracked so detach cancels it.
     */
    public void detectMedication() {
        mSubscription.add(mDataManager.getDeviceForSerial(mDevice.serialNumber)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DeviceSetupPresenterSuccessAction(this, 0), new DeviceSetupPresenterErrorAction(this, 0)));
    }

    /**
     * A medicationId of -1 marks a device with no medication, which opens medication configuration
     * with a result. Any other id completes setup without a medication id.
     */
    private void handleDetectedMedication(DevicePresentationModel device) {
        if (device.medicationId() == -1) {
            // setup medication
            getMvpView().showConfigureMedicationScreenWithResult(mDevice.serialNumber);
        }
        else {
            if (isViewAttached()) {
                getMvpView().showComplete(null, mDevice.serialNumber);
            }
        }
    }

    public void onConfigureMedicationClicked(boolean isNetworkEnabled) {
        // Both conditions must hold. When prescription management is off, the network-disabled
        // screen is shown even if the network is on.
        if (isNetworkEnabled && mDataManager.supportPrescriptionManagement()) {
            this.getMvpView().showConfigureMedicationScreen(mDevice.serialNumber);
        }
        else {
            getMvpView().showNetworkDisabled();
        }
    }

    /**
     * Saves to the server on io with the subscription tracked in mSubscription. No outcome is
     * passed on to the view.
     */
    public void setReminders(Reminders reminders) {
        mSubscription.add(mDataManager.savePrescriptionReminders(reminders)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Reminders>() {
                                    @Override public void onCompleted() {

                                    }

                                    @Override public void onError(Throwable e) {

                                    }

                                    @Override public void onNext(Reminders reminders) {
                                    }
                                }));
    }

    /**
     * The public static methods from here on pass their arguments to private members. Raw List and
     * Single types skip the generic type checks.
     */
    public static void fetchPrescriptionReminders(DeviceSetupPresenter presenter, DevicePresentationModel arg1, List arg2) {
        presenter.requestPrescriptionReminders(arg1, arg2);
    }

    public static Single dispatchContinueAfterDiscovery(DeviceSetupPresenter presenter, Boolean arg1) {
        return presenter.continueAfterDiscovery(arg1);
    }

    /**
     * Errors from the prescription reminders request end here and are dropped.
     */
    public static void ignoreSaveReminderError(Throwable arg0) {
        onPrescriptionRemindersError(arg0);
    }

    private static void onPrescriptionRemindersError(Throwable throwable) {
    }

    public static void ignoreReminderError(Throwable arg0) {
        onReminderAlarmsError(arg0);
    }

    private static void onReminderAlarmsError(Throwable throwable) {
    }

    public static void subscribeReminderUpdates(DeviceSetupPresenter presenter, Observable arg1, DevicePresentationModel arg2) {
        presenter.runReminderSubscription(arg1, arg2);
    }

    public static void applyAppReminder(DeviceSetupPresenter presenter, DevicePresentationModel arg1, List arg2, Reminders arg3, Reminders arg4) {
        presenter.saveReminderForAlarms(arg1, arg2, arg3, arg4);
    }

    /**
     * Logs the throwable and re-emits it as an error Single, so the failure still reaches
     * downstream error handling.
     */
    private static Single pairingError(Throwable throwable) {
        Timber.d(throwable, "Error during pairing");
        return Single.error(throwable);
    }

    public static void dispatchSetupError(DeviceSetupPresenter presenter, Throwable arg1) {
        presenter.handleSetupError(arg1);
    }

    public static void dispatchSyncComplete(DeviceSetupPresenter presenter, SmartInhalerDevice arg1) {
        presenter.handleSyncComplete(arg1);
    }

    public static Single pairingErrorFallback(Throwable arg0) {
        return pairingError(arg0);
    }

    public static Boolean dispatchAlarmToReminder(DeviceSetupPresenter presenter, Alarm arg1) {
        return presenter.mapAlarmToReminder(arg1);
    }

    /**
     * Copies one alarm into the matching time and status fields and always returns TRUE. Example:
     * an enabled WeekendPm alarm at "21:00" sets weekEndPm to "21:00" and weekEndPmStatus to 1.
     * Other alarm types change nothing.
     */
    private Boolean mapAlarmToReminder(Alarm alarm) {
        if (alarm.getAlarmType() == Alarm.AlarmType.WeekdayAm) {
            weekdayAm = alarm.getAlarmTime();
            weekdayAmStatus = alarm.isEnabled() ? 1 : 0;
        }
        if (alarm.getAlarmType() == Alarm.AlarmType.WeekendAm) {
            weekEndAm = alarm.getAlarmTime();
            weekEndAmStatus = alarm.isEnabled() ? 1 : 0;
        }

        if (alarm.getAlarmType() == Alarm.AlarmType.WeekdayPm) {
            weekdayPm = alarm.getAlarmTime();
            weekdayPmStatus = alarm.isEnabled() ? 1 : 0;
        }

        if (alarm.getAlarmType() == Alarm.AlarmType.WeekendPm) {
            weekEndPm = alarm.getAlarmTime();
            weekEndPmStatus = alarm.isEnabled() ? 1 : 0;
        }
        return Boolean.TRUE;
    }

    public static void dispatchUnpairComplete(DeviceSetupPresenter presenter, Boolean arg1) {
        presenter.onUnpairFinished(arg1);
    }

    public static void dispatchSyncProgress(DeviceSetupPresenter presenter, Integer arg1) {
        presenter.handleSyncProgress(arg1);
    }

    public static void dispatchSyncError(DeviceSetupPresenter presenter, Throwable arg1) {
        presenter.handleSyncError(arg1);
    }

    public static void dispatchDiscoveryError(DeviceSetupPresenter presenter, Throwable arg1) {
        presenter.logDiscoveryError(arg1);
    }

    public static void handlePrescriptionError(DeviceSetupPresenter presenter, Throwable arg1) {
        presenter.handlePrescriptionFailure(arg1);
    }

    public static void dispatchPrescriptionSuccess(DeviceSetupPresenter presenter, String arg1, Patient arg2) {
        presenter.onPrescriptionCreated(arg1, arg2);
    }

    public static void assignDeviceToPrescription(DeviceSetupPresenter presenter, String arg1, Integer arg2) {
        presenter.assignDeviceAfterCreate(arg1, arg2);
    }

    public static void dispatchDetectMedicationError(DeviceSetupPresenter presenter, Throwable arg1) {
        presenter.logDetectMedicationError(arg1);
    }

    public static void dispatchMedicationDetected(DeviceSetupPresenter presenter, DevicePresentationModel arg1) {
        presenter.handleDetectedMedication(arg1);
    }

    public static void dispatchPrescriptionCreateError(DeviceSetupPresenter presenter, Throwable arg1) {
        presenter.logPrescriptionCreateError(arg1);
    }

    public static void dispatchPairingResult(DeviceSetupPresenter presenter, Boolean arg1) {
        presenter.onPairingResult(arg1);
    }

    /**
     * Only a true result with the view attached shows sync complete; false, or a detached view,
     * does nothing.
     */
    private void onPairingResult(Boolean result) {
        if (isViewAttached()) {
            if (result) {
                getMvpView().showSyncingComplete();
            }
        }
    }

    /**
     * The sync bus is set to SUCCESS even when the view is gone. The first argument is the string
     * that submitMedication passed along, and it is shown next to the serial.
     */
    private void onPrescriptionCreated(String medicationId, Patient patient) {
        RxSyncEventBus.getInstance().setResult(NetworkSyncResult.SUCCESS);
        if (isViewAttached()) {
            getMvpView().showComplete(medicationId, mDevice.serialNumber);
        }
    }

    /**
     * Only HTTP 400 bodies are parsed as an ErrorResponse. Error code 40011 records analytics and
     * shows the assignment failure. Any other code, an unreadable body or malformed JSON shows
     * contact support. All other failures are logged and also show contact support.
     */
    private void handlePrescriptionFailure(final Throwable e) {
        if (NetworkUtil.isHttpStatusCode(e, 400)) {
            final HttpException httpError = (retrofit2.adapter.rxjava.HttpException) e;

            final Gson gson = new com.google.gson.GsonBuilder().create();
            try {
                ErrorResponse response = gson.fromJson(httpError.response().errorBody().string(), ErrorResponse.class);
                // This is a custom error code returned by the server.
                // 40011: the sensor is already assigned
                if (response.errorCode == 40011) {
                    deviceAnalytics.onSensorAlreadyAssignedError();
                    if (isViewAttached()) {
                        getMvpView().showAssignmentFailed();
                    }
                }
                else if (isViewAttached()) {
                    getMvpView().showContactSupport();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                if (isViewAttached()) {
                    getMvpView().showContactSupport();
                }
            } catch (JsonSyntaxException e1) {
                if (isViewAttached()) {
                    getMvpView().showContactSupport();
                }
            }
        }
        else {
            Timber.d(e, "submitPrescription error");
            if (isViewAttached()) {
                getMvpView().showContactSupport();
            }
        }
    }

    /**
     * The assignment subscription is not tracked, so it still completes after detach. Success goes
     * to onPrescriptionCreated, which checks that the view is attached before updating it.
     */
    private void assignDeviceAfterCreate(String medicationId, Integer prescriptionId) {
        mDataManager.assignDevice(prescriptionId, mDevice.serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(patient -> onPrescriptionCreated(medicationId, patient), new DeviceSetupPresenterCallbacks(this, 0));

    }
}
