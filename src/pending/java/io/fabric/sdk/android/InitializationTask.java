/*
 * Runs a kit's initialization as a high-priority async task. On completion it calls the kit's own
 * hook first and then reports to the kit's initialization callback. Success comes after
 * onPostExecute; failure comes after onCancelled, as an InitializationException.
 */
package io.fabric.sdk.android;

import android.os.SystemClock;

import concurrency.Priority;
import concurrency.PriorityAsyncTask;
import exceptions.InitializationException;
import io.fabric.sdk.android.services.common.TimerMetric;

public final class InitializationTask<Result> extends PriorityAsyncTask<Void, Void, Result> {
    public final Kit<Result> kit;

    public InitializationTask(Kit<Result> kit) {
        this.kit = kit;
    }

    @Override
    public final void onPostExecute(Result result) {
        // The kit's hook runs before the callback, so the kit's completion logic has run before
        // success is reported.
        this.kit.onPostExecute(result);
        this.kit.initializationCallback.onSuccess();
    }

    @Override
    public final void onCancelled(Result result) {
        this.kit.onCancelled(result);
        // For identifier "x" the failure message reads "x Initialization was cancelled".
        this.kit.initializationCallback.onFailure(new InitializationException(this.kit.getIdentifier() + " Initialization was cancelled"));
    }

    public final TimerMetric startTrace(String methodName) {
        // With identifier "x" and methodName "onPreExecute" the metric is named "x.onPreExecute".
        methodName = this.kit.getIdentifier() + "." + methodName;
        TimerMetric traceMetric = new TimerMetric(methodName);
        synchronized (traceMetric) {
            // A disabled metric is returned without a start time.
            if (!traceMetric.disabled) {
                traceMetric.startTime = SystemClock.elapsedRealtime();
                traceMetric.duration = 0L;
                return traceMetric;
            }
            return traceMetric;
        }
    }

    @Override
    public final Priority getPriority() {
        return Priority.HIGH;
    }
}
