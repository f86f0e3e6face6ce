/*
 * Turns Bluetooth scan results into device advertisement records and reacts to them. call_2, in
 * its default branch, parses a ScanResult's raw record bytes into AdRecords. From them it decides
 * whether the device is in pairing mode, has new data or carries manufacturer data, and it emits
 * at most one AdvertisementRecord or nothing. call handles the other end: it pushes scan results
 * to a shared subject, logs scan errors, or posts a BTH_CONNECT notification for an advertised
 * device. The type code given to the constructor picks the branch in both methods.
 */
package com.garrira.app.feature.sync.domain;

import android.bluetooth.BluetoothDevice;

import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.usage.preview.domain.usecase.GetPatientEmailIdUseCaseImpl;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import advertisement.AdRecord;
import advertisement.ManufacturerData;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import util.TimestampUtils;

public final class SyncMultiHandler implements Action1 {
    /**
     * Read by both call and call_2: codes 10 and 11 are special in call, code 2 in call_2, and
     * every other value takes the default branch of each.
     */
    public final int type;

    @Override // rx.functions.Action1
    public void call(Object obj) {
        switch (this.type) {
            case 10:
                com.polidea.rxandroidble3.scan.ScanResult scanResult = (com.polidea.rxandroidble3.scan.ScanResult) obj;
                app.ble.SubjectHolder.stateSubject.call(scanResult);
                return;
            case 11:
                ApplicationLogManager.error("backgroundScan terminated due to error : " + ((Throwable) obj));
                return;
            default:
                // The default case expects an AdvertisementRecord; any other object fails with
                // ClassCastException before anything is posted.
                advertisement.AdvertisementRecord advertisementRecord = (advertisement.AdvertisementRecord) obj;
                ApplicationLogManager.debug("Notify the new data advertisement packet to connect");
                SmartInhalerDevice smartInhalerDevice = advertisementRecord.device;
                BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_CONNECT, "", "", smartInhalerDevice));
                return;
        }
    }

    // rx.functions.Func1
    public Object call_2(Object obj) {
        Observable advertisementObservable;
        switch (this.type) {
            case 2:
                // Type 2 maps an Account through usernameOf and skips all scan parsing.
                return GetPatientEmailIdUseCaseImpl.usernameOf((Account) obj);
            default:
                com.polidea.rxandroidble3.scan.ScanResult session = (com.polidea.rxandroidble3.scan.ScanResult) obj;
                BluetoothDevice bluetoothDevice = session.getBleDevice().getBluetoothDevice();
                String address = bluetoothDevice.getAddress();
                com.polidea.rxandroidble3.scan.ScanRecord scanRecord = session.getScanRecord();
                String deviceName = scanRecord.getDeviceName();
                byte[] scanRecordBytes = scanRecord.getBytes();
                try {
                    // Any exception from here on, such as a malformed number or an index out of
                    // range, is caught below and yields an empty observable.
                    ArrayList records = AdRecord.parseAll(scanRecordBytes);
                    Iterator it = records.iterator();
                    // The loop stops at the first record whose type is SERVICE_UUID_16 and takes
                    // the manufacturer-data path; only when no record has that type does control
                    // reach the fixed-position parsing.
                    while (true) {
                        if (!it.hasNext()) {
                            // The fixed-position path reads records 2 and 6, so a list with fewer
                            // than 7 records emits nothing.
                            if (records.size() < 7) {
                                ApplicationLogManager.warn("k", "Scan record has less than 7 packets.");
                                advertisementObservable = Observable.empty();
                                break;
                            } else {
                                String statusHex = TimestampUtils.bytesToString(((AdRecord) records.get(2)).data);
                                AdRecord nameRecord = (AdRecord) records.get(6);
                                byte[] nameBytes = nameRecord.data;
                                // Drops the last character: a 9-byte name of single-byte
                                // characters keeps its first 8. An empty array gives substring(0,
                                // -1), which throws and lands in the catch.
                                String serial = nameBytes == null ? null : new String(nameBytes).substring(0, nameBytes.length - 1);
                                // The first two characters of the status string are parsed as a
                                // decimal integer. "02..." gives 2 and selects the pairing branch,
                                // which emits a record with code 1 whatever the rest holds.
                                if (Integer.parseInt(statusHex.substring(0, 2)) == 2) {
                                    ApplicationLogManager.debug("k", "ExplicitlyInPairingMode: " + serial + " address: " + address);
                                    SmartInhalerDevice smartInhalerDevice = new SmartInhalerDevice(serial, 0, new Date());
                                    smartInhalerDevice.serialNumber = Util.getAlphanumericOnly(serial);
                                    smartInhalerDevice.bluetoothDevice = bluetoothDevice;
                                    smartInhalerDevice.address = address;
                                    smartInhalerDevice.deviceName = deviceName;
                                    smartInhalerDevice.startLogId = 0;
                                    smartInhalerDevice.endLogId = 0;
                                    advertisementObservable = Observable.just(new advertisement.AdvertisementRecord(smartInhalerDevice, 1));
                                } else {
                                    String substring = statusHex.substring(2);
                                    // The remainder after the first two characters must parse to 0
                                    // or 1. For "0101" it is "01", which is 1, so the device
                                    // counts as advertising. An empty remainder counts as not
                                    // advertising, and a non-numeric one throws into the catch.
                                    boolean inAdvertisingMode = (substring == null || substring.length() == 0 || (Integer.parseInt(substring) != 1 && Integer.parseInt(substring) != 0)) ? false : true;
                                    if (inAdvertisingMode) {
                                        byte[] bytes = nameRecord.toString().getBytes();
                                        boolean hasNewData;
                                        // New data is judged by the last byte of the name record's
                                        // toString() text being positive, not by its raw data
                                        // array.
                                        if (bytes != null && bytes[bytes.length - 1] > 0) {
                                            hasNewData = true;
                                        } else {
                                            hasNewData = false;
                                        }
                                        if (!hasNewData) {
                                            byte[] bytes2 = ((AdRecord) records.get(6)).toString().getBytes();
                                            ApplicationLogManager.warn("k", "No new data is found: " + Util.getAlphanumericOnly(new String(bytes2)));
                                            advertisementObservable = Observable.empty();
                                        } else {
                                            SmartInhalerDevice smartInhalerDevice2 = new SmartInhalerDevice(serial, 0, new Date());
                                            smartInhalerDevice2.serialNumber = Util.getAlphanumericOnly(serial);
                                            smartInhalerDevice2.bluetoothDevice = bluetoothDevice;
                                            smartInhalerDevice2.address = address;
                                            smartInhalerDevice2.deviceName = deviceName;
                                            smartInhalerDevice2.startLogId = 0;
                                            smartInhalerDevice2.endLogId = 0;
                                            ApplicationLogManager.debug("k", "New data detected on: " + smartInhalerDevice2.serialNumber + " address: " + smartInhalerDevice2.address);
                                            // Code 2 marks a new-data record, against code 1 for
                                            // pairing mode.
                                            advertisementObservable = Observable.just(new advertisement.AdvertisementRecord(smartInhalerDevice2, 2));
                                        }
                                    } else {
                                        ApplicationLogManager.debug("AdvertisingMode", "device: " + address + " NOT IN advertising mode.");
                                        advertisementObservable = Observable.empty();
                                    }
                                }
                            }
                            break;
                        } else if (((AdRecord) it.next()).type == AdRecord.SERVICE_UUID_16) {
                            ApplicationLogManager.debug("k", "Scan record has 16bits service UUID");
                            // Manufacturer data is found by type anywhere in the list; when it is
                            // absent nothing is emitted.
                            AdRecord parser = AdRecord.find(records, AdRecord.MANUFACTURER_DATA);
                            if (parser == null) {
                                ApplicationLogManager.warn("k", "Failed to create parser for manufacturer data!");
                                advertisementObservable = Observable.empty();
                            } else {
                                ManufacturerData manufacturerData = new ManufacturerData(parser.data, parser.data.length);
                                ApplicationLogManager.debug("k", "Scan record: " + manufacturerData);
                                advertisementObservable = Observable.just(manufacturerData.toRecord(bluetoothDevice, address, deviceName));
                            }
                            break;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ApplicationLogManager.error("k", "Error occurred when trying to parse beacon response");
                    advertisementObservable = Observable.empty();
                }
                // Every branch, including the empty ones and the catch, passes through this filter
                // and side-effect step. An emitted record must pass DispatchingFunc1(8), and it
                // then triggers ActionDispatcher with the original scan result.
                return advertisementObservable.filter(new com.garrira.app.feature.register.ui.presenter.DispatchingFunc1(8))
                        .doOnNext(new com.garrira.app.feature.settings.about.ActionDispatcher(session, 7));
        }
    }

    public SyncMultiHandler(int type) {
        this.type = type;
    }
}
