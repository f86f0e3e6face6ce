/*
 * Bundles several small callbacks into one class, where a fixed target object and an integer kind
 * decide what each call does. run acts on a scope, either copying its breadcrumbs into a shared
 * reference or recording a timestamped screen name. callForResult either starts a medication log
 * sync or checks a Bluetooth address against a set. call passes values on to screen, list or
 * subscriber handlers. Every branch casts target and the argument to the types its kind expects,
 * so a mismatch throws ClassCastException.
 */
package com.garrira.app.feature.settings.about

import advertisement.AdvertisementRecord
import com.ixrovik.belredex.comms.BelreDexInterface
import com.ixrovik.belredex.comms.BelreDexNotification
import com.ixrovik.belredex.logging.ApplicationLogManager
import com.garrira.app.feature.medication.common.data.model.MedicationLog
import com.garrira.app.feature.settings.settings.SettingsFragment
import com.garrira.app.feature.sync.domain.SyncAdapter
import com.garrira.app.feature.usage.info.UsageInfoPresenter
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter
import com.garrira.model.SmartinhalerReminder
import devicelog.DeviceLogEntry
import event.NamedTimestamp
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.IScope
import io.sentry.ScopeCallback
import kotlin.jvm.internal.Ref
import org.joda.time.field.FieldUtils
import rx.Subscriber
import rx.functions.Action1
import session.Session
import app.belredex.BelreDexImpl
import sync.Continuation2
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.DateTimeZone
import util.TimestampUtils

/**
 * Shared callback that runs one of several handlers against [target], chosen by [kind].
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Action1<Any?>, ScopeCallback {

    /**
     * Kind 8 copies the result of scope.breadcrumbs into the shared reference. Any other kind records a
     * screen name on the recorder.
     */
    override fun run(scope: IScope) {
        when (kind) {
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = scope.breadcrumbs
            }
            else -> {
                val recorder = target as BufferCaptureStrategy
                val screen = scope.screen
                // Keeps only the text after the last '.', and records nothing when scope.screen is
                // null.
                val screenName = if (screen != null) screen.substringAfterLast('.') else null
                // A screen such as "com.app.MainActivity" is recorded as "MainActivity", and a
                // name with no dot is kept whole.
                if (screenName != null) {
                    // The entry is added while holding recorder.A, so other code that holds the
                    // same lock never sees a half-updated list.
                    synchronized(recorder.A) {
                        val list = recorder.B
                        // The time is read inside the lock, so entries join the list in the same
                        // order their timestamps were taken.
                        val time = recorder.x.h()
                        list.add(NamedTimestamp(screenName, time))
                    }
                }
            }
        }
    }

    /**
     * Kind 4 starts a medication log sync. Any other kind reports whether the target set contains
     * the advertised device's Bluetooth address.
     */
    fun callForResult(value: Any?): Any? {
        return when (kind) {
            // The continuation may be null, and the sync helper's return value is passed back
            // unchanged.
            4 -> SyncAdapter.syncMedicationLog(target as MedicationLog, value as Continuation2?)
            else -> {
                // Matching uses equality on the address value, so the set must hold addresses in
                // the same form the device reports them.
                @Suppress("UNCHECKED_CAST")
                (target as Set<Any?>).contains((value as AdvertisementRecord).device.bluetoothDevice.address)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?) {
        // Kinds 0 to 6 forward the value to a fixed handler. Any other kind handles an
        // advertisement record for the target session.
        when (kind) {
            0 -> AboutActivity.updateVersionText(target as AboutActivity, value as String?)
            1 -> SettingsFragment.onDeleteConfirmationResult(target as SettingsFragment, value as Boolean?)
            // Appends every received item to the target list in the order given, so the target
            // must be a mutable list.
            2 -> (target as MutableList<Any?>).addAll(value as List<Any?>)
            // Forwards each reminder, null included, to the subscriber's onNext without completing
            // the subscriber.
            3 -> (target as Subscriber<SmartinhalerReminder?>).onNext(value as SmartinhalerReminder?)
            5 -> UsageInfoPresenter.handleDeleteSuccess(target as UsageInfoPresenter, value as Int?)
        }
    }
}
