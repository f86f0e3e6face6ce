/*
 * Bundles several unrelated callbacks behind one class: hint consumers for the Sentry transport,
 * an Rx error action, a span-finished hook for SentryTracer, a lazy check of the startup crash
 * marker, scope callbacks and a JSON string reader. Each interface method casts target to the type
 * its use needs, and only accept, call and run branch on selector, so an instance means something
 * only for the method and selector it was created for. evaluate touches the file system and
 * deletes the marker it finds, so its result changes after the first call that sees the marker.
 */
package com.garrira.app.feature.usage.info

import com.ixrovik.belredex.logging.ApplicationLogManager
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl

import app.ble.BleConnection


import io.sentry.SentryLevel
import io.sentry.Span
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.SpanFinishedCallback
import io.sentry.IScope
import io.sentry.JsonObjectReader
import io.sentry.ScopeCallback
import io.sentry.SentryOptions
import io.sentry.hints.Enqueable
import io.sentry.hints.Flushable
import io.sentry.EnvelopeSender
import io.sentry.util.HintUtils
import io.sentry.util.LazyEvaluator
import io.sentry.SentryTracer
import io.sentry.JsonObjectDeserializer

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

/** Shared callback; [selector] picks what is done with the captured [target]. */
class SwitchingCallback(val target: Any, val selector: Int) : Action1<Throwable>,
    Func2<List<*>, HashMap<*, *>, Any?>, Func1<File, Any?>, HintUtils.SentryConsumer<Any>,
    ScopeCallback, JsonObjectDeserializer.NextValue, SpanFinishedCallback,
    LazyEvaluator.Evaluator<Any> {
    /**
     * Selector 3 only warns when the hint reports the submission did not complete; every other
     * selector marks the envelope as enqueued and logs it.
     */
    override fun accept(value: Any) {
        // Selector 3 reads target as an EnvelopeSender; every other selector reads it as an
        // AsyncHttpTransport, so the two branches need different targets.
        when (selector) {
            3 -> {
                val owner = target as EnvelopeSender
                // A false result from waitFlush is what gets reported as a timeout; a true result
                // logs nothing.
                if (!(value as Flushable).waitFlush()) {
                    // An empty varargs array is passed because the message has no format
                    // arguments.
                    val irrelevant: Array<Any?> = arrayOfNulls(0)
                    owner.logger.log(
                        SentryLevel.WARNING,
                        "Timed out waiting for envelope submission.",
                        *irrelevant
                    )
                }
            }
            else -> {
                val transport = target as io.sentry.transport.AsyncHttpTransport
                val hint: Enqueable = value as Enqueable
                // The hint is marked before logging, so its enqueued state is set even if logging
                // throws.
                hint.markEnqueued()
                transport.options.getLogger()
                    .log(SentryLevel.DEBUG, "Envelope enqueued")
            }
        }
    }

    /**
     * Selector 0 hands the load failure to the usage info presenter; any other selector only logs
     * the connection error, and the cast fails fast if the target is not a BleConnection.
     */
    override fun call(error: Throwable) {
        // Only selector 0 acts; any other selector returns without touching the error.
        when (selector) {
            0 -> {
                UsageInfoPresenter.handleLoadFailure(target as UsageInfoPresenter, error)
            }
        }
    }

    /**
     * The listener is notified first, then either scheduleFinish() runs (when options.idleTimeout is set and either
     * options.waitForChildren is false or hasAllChildrenFinished() holds) or, with no options.idleTimeout, finish() runs only when status.isFinishing is set.
     */
    override fun execute(value: Span) {
        // The tracer's performance collector, when present, hears of every finished span before
        // any finish decision is made.
        val owner: SentryTracer = target as SentryTracer
        val listener = owner.transactionPerformanceCollector
        listener?.onSpanFinished(value)
        val status = owner.finishStatus
        val options = owner.transactionOptions
        // With idleTimeout set and waitForChildren true, a span that finishes while siblings still
        // run triggers nothing; the last one to finish triggers scheduleFinish.
        if (options.idleTimeout != null) {
            if (!options.waitForChildren || owner.hasAllChildrenFinished()) {
                owner.scheduleFinish()
            }
        } else if (status.isFinishing) {
            // Example: with no idleTimeout and isFinishing false, nothing happens beyond notifying
            // the collector; with isFinishing true, finish uses the stored spanStatus and passes
            // null as its second argument.
            owner.finish(status.spanStatus, null)
        }
    }

    /**
     * Returns true only when the startup crash marker existed; it is deleted as it is read, so a
     * later call returns false.
     */
    override fun evaluate(): Any {
        // The logger used below comes from the same options object as the outbox path.
        val bleMonitor: SentryOptions = target as SentryAndroidOptions
        val outboxPath = bleMonitor.outboxPath
        var previous = false
        // A null outbox path leaves the result false, since there is no place to look for the
        // marker.
        if (outboxPath == null) {
            bleMonitor.getLogger()
                .log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist")
        } else {
            // The marker is the file named startup_crash directly inside the outbox directory.
            val outboxDir = File(outboxPath, "startup_crash")
            // Any Throwable from the checks or the logging is caught and logged, and if it comes
            // before the assignment the result stays false. Example: marker present and deleted
            // gives true; marker present but delete fails gives true plus an ERROR log; no marker
            // gives false.
            try {
                val exists = outboxDir.exists()
                // A failed delete is logged but still reports the marker as present, because the
                // existence check already succeeded.
                if (exists && !outboxDir.delete()) {
                    bleMonitor.getLogger().log(
                        SentryLevel.ERROR,
                        "Failed to delete the startup crash marker file. %s.",
                        *arrayOf(outboxDir.absolutePath))
                }
                previous = exists
            } catch (t: Throwable) {
                bleMonitor.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", t)
            }
        }
        return previous
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(scope: IScope) {
        // Selector 8 raises the flag when the scope holds an entry whose getStarted() is non-null; selector
        // 9 registers an eventstore.DispatchingCallback built from the gesture listener and the scope.
        when (this.selector) {
            // The flag is only ever raised here, never cleared, so checking several scopes keeps
            // it true once any started session is seen.
            8 -> {
                val flag = this.target as AtomicBoolean
                val current = scope.session
                if (current != null && current.started != null) {
                    flag.set(true)
                }
            }
            9 -> {
                val listener = this.target as io.sentry.android.core.internal.gestures.SentryGestureListener
                // The scope is passed both to the new callback and as the receiver of
                // withTransaction, so the callback works against the same scope it is registered
                // on.
                scope.withTransaction(eventstore.DispatchingCallback(14, listener, scope))
            }
            else -> {
                // Copies the scope's breadcrumbs into the captured variable.
                val crumbs = this.target as Ref.ObjectRef<Any?>
                // A fresh list is stored, so later scope changes do not show up in the captured
                // value.
                crumbs.element = ArrayList(scope.breadcrumbs)
            }
        }
    }

    @Throws(IOException::class)
    override fun nextValue(): Any? {
        // Unlike DispatchingCallback, which reads from the inner jsonReader, this calls nextString
        // on the JsonObjectReader itself.
        return (target as JsonObjectReader).nextString()
    }
}
