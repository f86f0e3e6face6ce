/*
 * Adapts one object to several Sentry and RxJava callback interfaces, so a single target plus
 * selector can serve as a flush-hint consumer, a propagation-context resetter, an Rx action, a
 * scope callback or a JSON value reader. Each method casts target to the type its own use needs,
 * so an instance only works for the interface it was built for, and a mismatched target throws
 * ClassCastException at the cast. Only call and run look at selector; both accept overloads and
 * nextValue ignore it.
 */
package com.garrira.app.feature.usage.info

import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl

import io.sentry.SentryLevel
import io.sentry.android.replay.capture.BaseCaptureStrategy
import io.sentry.android.replay.capture.m_2
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.IScope
import io.sentry.JsonObjectReader
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.hints.DiskFlushNotification
import io.sentry.util.HintUtils
import io.sentry.JsonObjectDeserializer

import java.io.File
import java.io.IOException

import lh.o_2

import rx.functions.Action1

/** Shared callback; [selector] picks what is done with the captured [target]. */
class DispatchingCallback(
    val target: Any,
    val selector: Int
) : Action1<Any>, JsonObjectDeserializer.NextValue, ScopeCallback, HintUtils.SentryConsumer<Any>, Scope.IWithPropagationContext, o_2.b_2 {
    /**
     * Runs the flush only when the hint reports no unfinished transaction for the sender's
     * envelope; otherwise it only logs that the flush was skipped.
     */
    override fun accept(value: Any) {
        // Both casts happen before any check, so a target or value of the wrong type throws
        // instead of being skipped.
        val sender: io.sentry.transport.AsyncHttpTransport.EnvelopeSender = target as io.sentry.transport.AsyncHttpTransport.EnvelopeSender
        val hasUnfinishedTransaction: DiskFlushNotification = value as DiskFlushNotification
        // Flushability is asked for by the envelope header's event id, so the hint decides per
        // event whether this flush goes ahead.
        if (hasUnfinishedTransaction.isFlushable(sender.envelope.header.eventId)) {
            // The hint must be signalled before logging, so any waiter on the flush is released
            // even if logging throws.
            hasUnfinishedTransaction.markFlushed()
            // The logger comes from the options of the enclosing transport, reached through
            // this$0.
            sender.`this$0`.options.getLogger()
                .log(SentryLevel.DEBUG, "Disk flush envelope fired")
            // Returning here keeps the skip message below from also being logged.
            return
        }
        sender.`this$0`.options.getLogger()
            .log(SentryLevel.DEBUG, "Not firing envelope flush as there's an ongoing transaction")
    }

    /**
     * The incoming context is ignored; a newly built PropagationContext replaces whatever the
     * scope held.
     */
    override fun accept(ignored: PropagationContext) {
        (target as IScope).setPropagationContext(PropagationContext())
    }

    /**
     * Selector 0 routes a delete failure to the usage info presenter; every other selector treats
     * the value as the preview file.
     */
    override fun call(value: Any) {
        // Any selector other than 0 falls out of the when and does nothing; for 0 the value must
        // be a Throwable.
        when (selector) {
            0 -> UsageInfoPresenter.handleDeleteFailure(target as UsageInfoPresenter, value as Throwable)
        }
    }

    /**
     * Selector 3 uses the BufferCaptureStrategy; every other selector uses the SessionCaptureStrategy and also tracks
     * screen changes.
     */
    override fun run(scope: IScope) {
        // Both branches copy the strategy's current replay id into the scope first; only the else
        // branch, which covers every selector other than 3, goes on to compare screens.
        when (selector) {
            3 -> {
                val strategy: BaseCaptureStrategy = target as BufferCaptureStrategy
                scope.setReplayId(strategy.currentReplayId)
            }

            else -> {
                val strategy: BaseCaptureStrategy = target as SessionCaptureStrategy
                scope.setReplayId(strategy.currentReplayId)
                // Store the current screen and notify only when it actually changed.
                val screen = scope.screen
                val delegate = strategy.l
                // getAndSet swaps atomically, so two concurrent calls for the same screen report
                // the change at most once.
                val previous = delegate.a.getAndSet(screen)
                // Kotlin != calls equals, so a null previous screen against a non-null current one
                // counts as a change, while two nulls do not.
                if (previous != screen) {
                    delegate.a(
                        m_2("replay.screen-at-start", previous, screen, delegate.`val$c`, "replay.screen-at-start")
                    )
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun nextValue(): Any? {
        // Reads a boolean from the reader's inner jsonReader; selector plays no part here.
        return (target as JsonObjectReader).jsonReader.nextBoolean()
    }
}
