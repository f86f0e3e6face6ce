package com.garrira.app.feature.sync.domain;

import android.os.SystemClock;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import com.polidea.rxandroidble3.RxBleConnection;

import io.sentry.JsonObjectDeserializer;

import java.util.UUID;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public final class SyncEventHandler implements Action1, JsonObjectDeserializer.NextValue, io.sentry.util.LazyEvaluator.Evaluator, io.sentry.transport.ICurrentDateProvider, io.sentry.util.HintUtils.SentryConsumer, Func2 {
    public final int type;

    @Override // io.sentry.transport.ICurrentDateProvider
    public long getCurrentTimeMillis() {
        int value = io.sentry.android.core.ANRWatchDog.l;
        // Uses uptime, which stops during deep sleep and is unaffected by wall-clock changes.
        return SystemClock.uptimeMillis();
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Types 0 to 3, 9, 11 and 12 have their own branches; any other type logs a background
        // sync subscription error using the object's string form.
        switch (this.type) {
            case 0:
                SyncAdapter.logManualLogUploadError((Throwable) obj);
                return;
            case 1:
                SyncAdapter.onRefreshCredentialsResult((Boolean) obj);
                return;
            case 2:
                PdfPreviewPresenterImpl.logReportFileError((Throwable) obj);
                return;
            case 3:
                advertisement.AdvertisementRecord advertisementRecord = (advertisement.AdvertisementRecord) obj;
                rb.a_2.a.call(advertisementRecord);
                return;
            case 9:
                Observable observable = (Observable) obj;
                UUID uuid = app.ble.BleConnection.commandCharacteristicUuid;
                ApplicationLogManager.debug("activated notifications on characteristic: " + app.ble.BleConnection.notificationCharacteristicUuid);
                return;
            case 11:
                ApplicationLogManager.error("ForegroundScan terminated due to error : " + ((Throwable) obj).getMessage());
                return;
            case 12:
                ApplicationLogManager.error("Caught exception in backgroundScan " + ((Throwable) obj).getMessage() + ". Retrying");
                return;
            default:
                ApplicationLogManager.error("Background sync subscription terminated due to error :" + obj);
                return;
        }
    }

    @Override
    public final Object evaluate() {
        return new io.sentry.metrics.LocalMetricsAggregator();
    }

    @Override
    public final void accept(Object obj) {
    }

    @Override
    public final Object nextValue() {
        return null;
    }

    public SyncEventHandler(int type) {
        this.type = type;
    }

    /**
     * Returns the connection unchanged and ignores the Observable, so it is used only where the
     * two values are paired.
     */
    @Override
    public final Object call(Object obj, Object obj2) {
        RxBleConnection connection = (RxBleConnection) obj;
        Observable observable = (Observable) obj2;
        UUID uuid = app.ble.BleConnection.commandCharacteristicUuid;
        return connection;
    }
}
