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
                if (screenName != null) {
                    // The entry is added while holding recorder.A, so other code that holds the
                    // same lock never sees a half-updated list.
                    synchronized(recorder.A) {
                        val list = recorder.B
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
            4 -> SyncAdapter.syncMedicationLog(target as MedicationLog, value as Continuation2?)
            else -> {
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
            2 -> (target as MutableList<Any?>).addAll(value as List<Any?>)
            3 -> (target as Subscriber<SmartinhalerReminder?>).onNext(value as SmartinhalerReminder?)
            5 -> UsageInfoPresenter.handleDeleteSuccess(target as UsageInfoPresenter, value as Int?)
            6 -> UsagePresenter.updateNavigationButtons(target as UsagePresenter, value as Long?)
            else -> {
                val session = target as Session
                val advertisementRecord = value as AdvertisementRecord
                // A record without a timestamp is logged and dropped.
                if (advertisementRecord.timestamp == null) {
                    ApplicationLogManager.warn("k", "Advertisement from old firmware, skip records")
                } else {
                    for (device in BelreDexImpl.instance.getPairedDevices()) {
                        // A log entry is built only when the advertiser's address matches a paired
                        // device.
                        if (device.address.equals(advertisementRecord.device.address)) {
                            ApplicationLogManager.debug("k", "Saving new Advertisement for device: " + advertisementRecord.device.serialNumber)
                            val deviceLogEntry = DeviceLogEntry()
                            val advertisedDevice = advertisementRecord.device
                            deviceLogEntry.deviceId = advertisedDevice.serialNumber
                            deviceLogEntry.batteryLevel = advertisedDevice.batteryLevel
                            deviceLogEntry.timeOnDevice = advertisedDevice.deviceClock.time
                            deviceLogEntry.appInstanceId = session.appInstanceId
                            deviceLogEntry.systemReceivedTime = TimestampUtils.toMillis(advertisementRecord.timestamp)
                            val utc = DateTimeZone.UTC
                            deviceLogEntry.deviceLocalTime = DateTime.now(utc).millis
                            // Entries with origin 2 are marked as connection logs and skip the
                            // cutoff check.
                            deviceLogEntry.bluetoothConnectionLog = advertisementRecord.origin == 2
                            val belreDexImpl = BelreDexImpl.instance
                            synchronized(belreDexImpl) {
                                // Advertisement entries are skipped when the stored entry for the device is newer than the cutoff
                                if (!deviceLogEntry.bluetoothConnectionLog) {
                                    var cutoff = DateTime.now(utc)
                                    // Offset is 60000 × 5 = 300000 ms, so the cutoff is five
                                    // minutes after now.
                                    val offsetMillis = Duration(FieldUtils.safeMultiply(60000, 5L)).millis
                                    if (offsetMillis != 0L) {
                                        cutoff = cutoff.withMillis(cutoff.chronology.add(cutoff.millis, offsetMillis, 1))
                                    }
                                    val cutoffMillis = cutoff.millis
                                    val appState = belreDexImpl.appState
                                    val deviceId = deviceLogEntry.deviceId
                                    val nowMillis = DateTime.now(utc).millis
                                    val latestEntry = appState.deviceLogs.findEntry(nowMillis, deviceId)
                                    // A stored entry whose device local time is later than the
                                    // cutoff stops this entry from being saved.
                                    if (latestEntry != null && latestEntry.deviceLocalTime > cutoffMillis) {
                                        // This leaves only the synchronized block, so the
                                        // notification after it is still posted when the save is
                                        // skipped.
                                        return@synchronized
                                    }
                                }
                                belreDexImpl.appState.saveLogEntry(deviceLogEntry)
                                BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.ADVERTISEMENT_RECEIVED, "", "", null))
                            }
                            // Posted once for each matching paired device and carries the device,
                            // unlike the one inside the lock.
                            BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.ADVERTISEMENT_RECEIVED, "", "", advertisementRecord.device))
                        }
                    }
                }
            }
        }
    }
}
