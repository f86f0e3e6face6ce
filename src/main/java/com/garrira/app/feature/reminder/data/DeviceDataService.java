/*
 * Builds DeviceDataModel objects by joining stored prescription-device assignments with stored
 * devices on serial number. getDeviceDataModel zips both device lists with the pair-state subject
 * into one list. getDeviceDataModelVirtual then narrows that list to entries named VirtualDevice
 * whose date window covers the start of today. updateDeviceInfo performs no work.
 */
package com.garrira.app.feature.reminder.data;

import org.joda.time.base.BaseDateTime;

import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.device.common.data.model.Device;
import com.garrira.app.feature.device.common.data.model.DeviceDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Func3;
import rx.internal.operators.OperatorZip;
import rx.internal.util.ScalarSynchronousObservable;
import rx.plugins.RxJavaHooks;
import rx.subjects.BehaviorSubject;

public class DeviceDataService {

    private final DatabaseHelper mDatabaseHelper;
    private final BelreDexDataService mBelreDexDataService;

    public DeviceDataService(DatabaseHelper databaseHelper, BelreDexDataService belreDexDataService) {
        this.mDatabaseHelper = databaseHelper;
        this.mBelreDexDataService = belreDexDataService;
    }

    public Observable<List<DeviceDataModel>> getDeviceDataModel() {

        Observable<List<Device>> devices = mDatabaseHelper.getDeviceDataService().getAll();
        Observable<List<PrescriptionDevice>> prescriptionDevice = mDatabaseHelper.getPrescriptionDeviceDataService().getAll();
        BehaviorSubject pairStateSubject = mBelreDexDataService.getPairStateObservable();
        // The pair state subject itself is emitted once as the third zipped value
        Observable<BehaviorSubject> pairStateObservable = Observable.just(pairStateSubject);

        Func3<List<Device>, List<PrescriptionDevice>, BehaviorSubject, List<DeviceDataModel>> zipFunction =
                (deviceSerials, deviceAssignments, pairState) -> buildDeviceDataModelList(deviceSerials, deviceAssignments, pairState);
        Observable<?>[] observables = {devices, prescriptionDevice, pairStateObservable};
        // zip pairs emissions by position, and the just source emits a single item, so at most one
        // combined list is produced. The zip then completes, which lets the downstream toList
        // finish.
        return Observable.zip(devices, prescriptionDevice, pairStateObservable, zipFunction);
    }

    private List<DeviceDataModel> buildDeviceDataModelList(List<Device> getDevice,
                                                           List<PrescriptionDevice> prescriptionDevices,
                                                           BehaviorSubject pairStateSubject) {
        final List<DeviceDataModel> devicesAssignedForToday = new ArrayList<>();

        // The output follows the order of prescription devices. An assignment whose serial matches
        // no stored device is left out.
        for (PrescriptionDevice prescriptionDevice : prescriptionDevices) {
            for (Device device : getDevice) {
                if (device.serial().equals(prescriptionDevice.deviceSerial())) {

                    // Stored times are seconds and are multiplied in long arithmetic. For example,
                    // 1,600,000,000 s becomes 1,600,000,000,000 ms without overflowing an int.
                    // Paired state and reminder support are always set to false here, and a null
                    // type becomes an empty name.
                    devicesAssignedForToday.add(DeviceDataModel.builder()
                            .batteryLevel(device.batteryLevel())
                            .lastSync(new Date((long) device.lastSync() * 1000))
                            .serialNumber(device.serial())
                            .hardwareModel(device.model())
                            .isRegistered(true)
                            .startDate(new Date((long) prescriptionDevice.startDateTime() * 1000))
                            .endDate(new Date((long) prescriptionDevice.endDateTime() * 1000))
                            .prescriptionId(prescriptionDevice.prescriptionId())
                            .connectionErrorDetected(mBelreDexDataService.hasConnectionError(device.serial()))
                            .isPaired(false)
                            .supportsReminders(false)
                            .name(device.type()!=null ? device.type(): "")
                            .build());
                    // Only the first device with a matching serial is used per assignment.
                    break;
                }
            }
        }

        return devicesAssignedForToday;
    }

    /**
     * Returns true if the device is a valid virtual device for today
     * otherwise returns false.
     */
    private static Boolean isVirtualDeviceToday(DeviceDataModel device) {
        final BaseDateTime startTimeOfToday = Util.getStartDateTimeOfToday();

        // The window includes its start and excludes its end. A device running from yesterday to
        // tomorrow passes, but one whose end date is exactly today's midnight does not.
        return device.startDate().getTime() <= startTimeOfToday.getMillis()
                && device.endDate().getTime() > startTimeOfToday.getMillis()
                && "VirtualDevice".equalsIgnoreCase(device.name());
    }

    public Single<List<DeviceDataModel>> getDeviceDataModelVirtual() {
        // The single list is flattened so each model can be filtered, then collected back into one
        // list and exposed as a Single.
        return getDeviceDataModel()
                .flatMapIterable(deviceDataModels -> deviceDataModels)
                .filter(DeviceDataService::isVirtualDeviceToday)
                .toList()
                .toSingle();
    }

    public Completable updateDeviceInfo(String deviceSerial, String deviceName, int screenBrightness, boolean secureExhale){
        // Not supported: completes immediately
        return Completable.complete();
    }
}
