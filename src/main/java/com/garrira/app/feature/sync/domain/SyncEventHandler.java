/*
 * Dispatches Rx callbacks by the int passed to the constructor. As an Action1 it routes a failure,
 * an advertisement record or an observable to a handler or a log line chosen by that code. As a
 * Func2 it hands back the connection it receives.
 */
package com.garrira.app.feature.sync.domain;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;
import com.polidea.rxandroidble3.RxBleConnection;

import java.util.UUID;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public final class SyncEventHandler implements Action1, Func2 {
    /**
     * Set once at construction and read on every call; codes without a case of their own fall
     * through to the default error log.
     */
    public final int type;

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        switch (this.type) {
            case 2:
                PdfPreviewPresenterImpl.onReportFileFailure((Throwable) obj);
                return;
            case 3:
                advertisement.AdvertisementRecord advertisementRecord = (advertisement.AdvertisementRecord) obj;
                app.sync.SyncEvents.events.call(advertisementRecord);
                return;
            case 9:
                Observable observable = (Observable) obj;
                UUID uuid = app.ble.BleConnection.commandCharacteristicUuid;
                ApplicationLogManager.debug("activated notifications on characteristic: " + app.ble.BleConnection.notificationCharacteristicUuid);
                return;
            case 11:
                // Throwable.getMessage() can be null, in which case the line reads "null"; case 12
                // behaves the same way.
                ApplicationLogManager.error("ForegroundScan terminated due to error : " + ((Throwable) obj).getMessage());
                return;
            case 12:
                ApplicationLogManager.error("Caught exception in backgroundScan " + ((Throwable) obj).getMessage() + ". Retrying");
                return;
            default:
                // Unlike the scan cases, the object itself is concatenated, so its toString() is
                // logged rather than a message.
                ApplicationLogManager.error("Background sync subscription terminated due to error :" + obj);
                return;
        }
    }

    public SyncEventHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        RxBleConnection connection = (RxBleConnection) obj;
        Observable observable = (Observable) obj2;
        UUID uuid = app.ble.BleConnection.commandCharacteristicUuid;
        // The first argument is returned unchanged for every type, and the observable argument
        // plays no part in the result.
        return connection;
    }
}
