/*
 * Loads one inhaler device by serial number and turns its state into display calls on a
 * DeviceInfoView. It reloads whenever a reminder changes, new device info arrives or a network
 * sync completes. Each load runs on an IO thread and delivers its result on the Android main
 * thread. Every subscription goes into one CompositeSubscription that attachView creates and
 * detachView clears, so attachView must run before any load or click handler. The last loaded
 * device, its serial number and a reminder-enabled flag are kept between calls for the click
 * handlers and isEnabled().
 */
package com.garrira.app.feature.device.deviceinfo;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerReminder;

import javax.inject.Inject;

import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DeviceInfoPresenter extends BasePresenter<DeviceInfoView> implements BasePresenter.DeviceInfoListener, BasePresenter.NetworkSyncListener {
    private final DataManager dataManager;
    /**
     * Null until the first successful load, and onSetupReminderClicked does nothing while it is
     * null.
     */
    private DevicePresentationModel device;
    private CompositeSubscription mSubscription;
    /**
     * The serial of the most recent load request, reused by onSyncCompleted and
     * onSetupReminderClicked.
     */
    private String mSerialNumber;

    /**
     * True only when the last loaded device had a reminder that reports enabled, and false before
     * any load.
     */
    private boolean enabled = false;

    @Inject
    public DeviceInfoPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(DeviceInfoView view) {
        // A fresh composite is made on each attach because the view may be attached again after a
        // detach.
        mSubscription = new CompositeSubscription();
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear() unsubscribes pending loads and listeners so results stop reaching the view.
        // Unlike unsubscribe(), it leaves the composite usable.
        mSubscription.clear();
    }

    public void onViewCreated(String serialNumber) {
        loadDeviceInfo(serialNumber);
    }

    private void loadDeviceInfo(String serialNumber) {
        // Recorded before the request, so later sync reloads target this serial even if the load
        // fails.
        mSerialNumber = serialNumber;

        mSubscription.add(dataManager.getDeviceForSerial(serialNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<DevicePresentationModel>() {
                    @Override
                    public void onError(Throwable error) {
                        // A failed lookup is only logged, and the view keeps whatever it showed
                        // before.
                        Timber.e(error.getMessage());
                    }

                    @Override
                    public void onSuccess(DevicePresentationModel devicePresenationModel) {
                        device = devicePresenationModel;
                        getMvpView().showDeviceType(device.name(), device.hardwareModel());

                        getMvpView().showLastSyncTime(device.lastSync());
                        getMvpView().showSerialNumber(device.serialNumber());
                        getMvpView().showBatteryLevel(device.batteryLevel());

                        // Registration decides between showing the medication name and the
                        // unassigned state. Colour also needs the device to be paired, so a
                        // registered but unpaired device shows its name with the default colour.
                        if (device.isRegistered()) {
                            getMvpView().showMedicationName(device.medicationName());
                        }
                        else {
                            getMvpView().showUnassignedDevice();
                        }

                        if (device.isPaired() && device.isRegistered()) {
                            getMvpView().showMedicationColour(device.medicationColour());
                        }
                        else {
                            getMvpView().showDefaultMedicationColour();
                        }

                        // Display current firmware version on DeviceInfoView
                        if (device.firmwareVersion() != null && !device.firmwareVersion().equals("")) {
                            getMvpView().showFirmwareVersion(device.firmwareVersion());
                        }

                        // Display hardware model
                        if (device.hardwareModel() != null && !device.hardwareModel().equals("")) {
                            getMvpView().showHardwareModel(device.hardwareModel());
                        }

                        // Firmware, model and version fields are shown only when they are non-null
                        // and non-empty. Otherwise no call is made, and the view keeps its earlier
                        // state for that field.
                        if (device.hardwareVersion() != null && !device.hardwareVersion().equals("")) {
                            getMvpView().showHardwareVersion(device.hardwareVersion());
                        }

                        // Hide or show pair, unpair inhaler device button
                        if (!device.isPaired())
                            getMvpView().showNotPaired();
                        else
                            getMvpView().showPaired();

                        // Show device warnings
                        if (device.warnings().size() > 0) {
                            getMvpView().showWarnings(device.warnings());
                        } else {
                            getMvpView().showNoWarnings();
                        }

                        // The first matching case wins. A lite app gives not supported, and so
                        // does a non-preventer, a device without reminder support or an
                        // unregistered device. Next, a Pending reminder gives pending, and no
                        // reminders set gives disabled. Anything else gives applied. For example,
                        // a registered preventer with reminder support and a Pending reminder
                        // shows pending even if anyRemindersSet() is false.
                        if (dataManager.isLiteApp()) {
                            getMvpView().showRemindersNotSupported();
                        }
                        else if (!device.isPreventer() || !device.supportsReminders() || !device.isRegistered()) {
                            getMvpView().showRemindersNotSupported();
                        }
                        else if (device.reminder() != null && device.reminder().getReminderStatus() == SmartinhalerReminder.ReminderStatus.Pending) {
                            getMvpView().showRemindersPending();
                        }
                        else if (!device.anyRemindersSet()) {
                            getMvpView().showRemindersDisabled();
                        }
                        else {
                            getMvpView().showRemindersApplied();
                        }

                        // Unlike the status above, the setup button does not check registration or
                        // reminder support. It only needs a positive medication id, the full app
                        // and a preventer.
                        if (device.medicationId() > 0 && !dataManager.isLiteApp() && device.isPreventer()) {
                            getMvpView().showSetupReminderButton();
                        }
                        else {
                            getMvpView().hideSetupReminderButton();
                        }

                        if (dataManager.supportPrescriptionManagement() && device.isPaired()) {
                            getMvpView().showEditPrescription(true);
                        }
                        else {
                            getMvpView().showEditPrescription(false);
                        }

                        // Computed last, after every view update, and overwritten on each
                        // successful load.
                        enabled = device.reminder() != null && device.reminder().isEnabled();
                    }
                }));
    }

    /**
     * With prescription management, setup needs a working connection and shows the no-connection
     * message otherwise. Without it, setup opens whatever isConnectionOk is.
     */
    public void setupMedicationClicked(boolean isConnectionOk) {
        if (dataManager.supportPrescriptionManagement()) {
            if (isConnectionOk) {
                getMvpView().showSetupMedication();
            } else {
                getMvpView().showNoConnection();
            }
        }
        else if (!dataManager.supportPrescriptionManagement()) {
            getMvpView().showSetupMedication();
        }
    }

    public void onSetupReminderClicked() {
        if (device != null) {
            // Uses the last requested serial rather than the device's own. Strength and unit are
            // joined with one space, so strength 100 and unit mcg give "100 mcg".
            getMvpView().showSetupReminderView(mSerialNumber, device.medicationId(), device.medicationName(), device.medicationStrength() + " " + device.medicationStrengthUnit());
        }
    }

    public void unpairClicked(String serialNumber, boolean isConnectionOk) {
        // No schedulers are set here, so the result arrives on whatever thread the data service
        // emits on. With a connection, the screen reloads and showUnpairedComplete gets false.
        // Without one, there is no reload and it gets true.
        mSubscription.add(dataManager.getBelreDexDataService().unpairDevice(serialNumber)
                .subscribe(
                        removedDeviceId -> {

                            if (isConnectionOk) {
                                loadDeviceInfo(serialNumber);
                                getMvpView().showUnpairedComplete(false);
                            } else {
                                getMvpView().showUnpairedComplete(true);
                            }
                        },
                        error -> {
                        }
                ));
    }

    public void monitorReminderStatus() {
        // Each reminder the service emits reloads the device named in that reminder, which also
        // replaces mSerialNumber with that serial.
        mSubscription.add(dataManager.getBelreDexDataService().getReminderObservable()
                .subscribe(new Subscriber<SmartinhalerReminder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SmartinhalerReminder smartinhalerReminder) {
                        loadDeviceInfo(smartinhalerReminder.getSerialNumber());
                    }
                })
        );
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onNewDeviceInfo(SmartInhalerDevice deviceInfo) {
        // Reloads by the serial in the incoming info, so the screen shows whichever device that
        // serial names.
        loadDeviceInfo(deviceInfo.serialNumber);
    }

    @Override
    public void onSyncCompleted(NetworkSyncResult syncResult) {
        // Reloads the last requested serial, which is null before onViewCreated.
        loadDeviceInfo(mSerialNumber);
    }

}
