/*
 * Implements several callback interfaces in one small class keyed by a final type number. Its
 * clock returns device uptime, and its lazy evaluator builds a new local metrics aggregator on
 * each call. Its Rx action sends either a manual upload error or a credentials refresh result to
 * the sync adapter. The other callbacks return null or do nothing.
 */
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

    /**
     * Type 0 expects a Throwable and type 1 a Boolean; a value of the wrong type throws
     * ClassCastException.
     */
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
        }
    }

    @Override
    public final Object evaluate() {
        // Builds a new aggregator on every call; no instance is kept here between calls.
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

}
