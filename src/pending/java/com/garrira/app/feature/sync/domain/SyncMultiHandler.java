package com.garrira.app.feature.sync.domain;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;

import androidx.activity.p_2;

import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.google.firebase.datatransport.TransportRegistrar;
import com.garrira.app.common.data.sqlite.Db;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.reminder.data.AppReminderDataService;
import com.garrira.app.feature.sync.data.UnsyncedManualLogDataService;
import com.garrira.app.feature.usage.preview.domain.usecase.GetPatientEmailIdUseCaseImpl;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.Util;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import io.sentry.android.core.SentryAndroid;
import io.sentry.Scope;
import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.hints.Retryable;
import io.sentry.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import com.google.firebase.platforminfo.UserAgentPublisher;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Shared handler for many callback interfaces; each method selects its behaviour by type, and a
 * type that a method does not list falls to its default branch.
 */
public final class SyncMultiHandler implements Action1, Func1, ScopeCallback, Scope.IWithSession, Sentry.OptionsConfiguration, io.sentry.util.HintUtils.SentryConsumer, io.reactivex.functions.Function, ComponentFactory {
    public final int type;

    @Override
    public Object apply(Object obj) {
        // Maps one Cursor row. Type 0 gives a reminder, 1 a physiological log, and any other type
        // an unsynced manual log.
        switch (this.type) {
            case 0:
                Cursor cursor = (Cursor) obj;
                return AppReminderDataService.mapCursorToReminder(cursor);
            case 1:
                return Db.PhysiologicalLogTable.parseCursor((Cursor) obj);
            default:
                return UnsyncedManualLogDataService.mapCursorToLog((Cursor) obj);
        }
    }

    @Override
    public void accept(Object obj) {
        ((Retryable) obj).setRetry(true);
    }

    @Override
    public void accept(Session session) {
    }

    @Override // ComponentFactory
    public Object create(ComponentContainer container) {
        switch (this.type) {
            case 0:
                return TransportRegistrar.a(container);
            default:
                return com.google.firebase.heartbeatinfo.DefaultHeartBeatController.component().getFactory().create(container);
        }
    }

    @Override
    public void configure(SentryOptions options) {
        int value = SentryAndroid.b;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        // Types 0 and 1 report sync results, 10 forwards a scan result, 11 logs a background scan
        // error, and any other type posts a BTH_CONNECT notification for the record's device.
        switch (this.type) {
            case 0:
                SyncAdapter.acceptManualLogUploadResult(obj);
                return;
            case 1:
                SyncAdapter.onSyncCompleted(obj);
                return;
            case 10:
                com.polidea.rxandroidble3.scan.ScanResult scanResult = (com.polidea.rxandroidble3.scan.ScanResult) obj;
                app.ble.SubjectHolder.stateSubject.call(scanResult);
                return;
            case 11:
                ApplicationLogManager.error("backgroundScan terminated due to error : " + ((Throwable) obj));
                return;
            default:
                advertisement.AdvertisementRecord advertisementRecord = (advertisement.AdvertisementRecord) obj;
                ApplicationLogManager.debug("Notify the new data advertisement packet to connect");
                SmartInhalerDevice smartInhalerDevice = advertisementRecord.device;
                BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_CONNECT, "", "", smartInhalerDevice));
                return;
        }
    }

    @Override // rx.functions.Func1
    public Object call_2(Object obj) {
        Observable advertisementObservable;
        switch (this.type) {
            case 2:
                return GetPatientEmailIdUseCaseImpl.usernameOf((Account) obj);
            default:
                com.polidea.rxandroidble3.scan.ScanResult session = (com.polidea.rxandroidble3.scan.ScanResult) obj;
                BluetoothDevice bluetoothDevice = session.getBleDevice().getBluetoothDevice();
                String address = bluetoothDevice.getAddress();
                com.polidea.rxandroidble3.scan.ScanRecord scanRecord = session.getScanRecord();
                String deviceName = scanRecord.getDeviceName();
                byte[] scanRecordBytes = scanRecord.getBytes();
                try {
                    // The loop looks only for a 16-bit service UUID record; if one is found, the
                    // manufacturer-data parser decides the result and the fixed-slot checks below
                    // are skipped.
                    ArrayList records = p_2.e(scanRecordBytes);
                    Iterator it = records.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            // Slots 2 and 6 are read by index, so fewer than 7 records gives an
                            // empty result instead of an IndexOutOfBoundsException.
                            if (records.size() < 7) {
                                ApplicationLogManager.warn("k", "Scan record has less than 7 packets.");
                                advertisementObservable = Observable.empty();
                                break;
                            } else {
                                String statusHex = wd.a_2.b(((wd.g_2) records.get(2)).a);
                                wd.g_2 nameRecord = (wd.g_2) records.get(6);
                                byte[] nameBytes = nameRecord.b;
                                // Drops the final byte of the name. A zero-length array would give
                                // substring(0, -1) and throw, which the catch below turns into an
                                // empty result.
                                String serial = nameBytes == null ? null : new String(nameBytes).substring(0, nameBytes.length - 1);
                                // The first two characters of the status hex are read as a decimal
                                // number; 2 means explicit pairing mode, tagged 1 in the emitted
                                // record.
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
                                    // The rest of the status must parse to 0 or 1 to count as
                                    // advertising mode. A non-numeric rest throws and is caught
                                    // below as a parse error.
                                    boolean inAdvertisingMode = (substring == null || substring.length() == 0 || (Integer.parseInt(substring) != 1 && Integer.parseInt(substring) != 0)) ? false : true;
                                    if (inAdvertisingMode) {
                                        byte[] bytes = nameRecord.toString().getBytes();
                                        boolean hasNewData;
                                        // New data is taken to be present when the last byte of
                                        // the name record's string form is positive; such records
                                        // are tagged 2.
                                        if (bytes != null && bytes[bytes.length - 1] > 0) {
                                            hasNewData = true;
                                        } else {
                                            hasNewData = false;
                                        }
                                        if (!hasNewData) {
                                            byte[] bytes2 = ((wd.g_2) records.get(6)).toString().getBytes();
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
                                            advertisementObservable = Observable.just(new advertisement.AdvertisementRecord(smartInhalerDevice2, 2));
                                        }
                                    } else {
                                        ApplicationLogManager.debug("AdvertisingMode", "device: " + address + " NOT IN advertising mode.");
                                        advertisementObservable = Observable.empty();
                                    }
                                }
                            }
                            break;
                        } else if (((wd.a_2) it.next()) instanceof wd.c_2) {
                            ApplicationLogManager.debug("k", "Scan record has 16bits service UUID");
                            r2.d_2 parser = a3.u_2.k(records);
                            if (parser == null) {
                                ApplicationLogManager.warn("k", "Failed to create parser for manufacturer data!");
                                advertisementObservable = Observable.empty();
                            } else {
                                vd.b_2 manufacturerData = new vd.b_2(((wd.g_2) parser.a).b, ((wd.g_2) parser.a).b.length);
                                ApplicationLogManager.debug("k", "Scan record: " + manufacturerData);
                                advertisementObservable = Observable.just(manufacturerData.d(bluetoothDevice, address, deviceName));
                            }
                            break;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ApplicationLogManager.error("k", "Error occurred when trying to parse beacon response");
                    advertisementObservable = Observable.empty();
                }
                // Every result, including empty ones, goes through the same two downstream
                // operators, with the session passed to the second.
                return advertisementObservable.filter(new com.garrira.app.feature.register.ui.presenter.DispatchingFunc1(8))
                        .doOnNext(new com.garrira.app.feature.settings.about.ActionDispatcher(session, 7));
        }
    }

    public SyncMultiHandler(int type) {
        this.type = type;
    }

    @Override
    public void run(IScope scope) {
        scope.clear();
    }
}
