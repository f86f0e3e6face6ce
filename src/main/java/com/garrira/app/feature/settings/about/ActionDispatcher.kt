/*
 * Routes one Action1 callback by an integer kind: 0 passes a nullable String to
 * AboutActivity.updateVersionText, 6 passes a nullable Long to
 * UsagePresenter.updateNavigationButtons, and any other kind handles a ScanResult target with an
 * AdvertisementRecord value. That branch builds a DeviceLogEntry for each paired device matching
 * the advertised address, saves it through the data manager unless a recent entry already exists,
 * and posts ADVERTISEMENT_RECEIVED notifications.
 */
package com.garrira.app.feature.settings.about

import advertisement.AdvertisementRecord
import com.ixrovik.belredex.comms.BelreDexInterface
import com.ixrovik.belredex.comms.BelreDexNotification
import com.ixrovik.belredex.logging.ApplicationLogManager
import ble.DeviceLogEntry
import com.polidea.rxandroidble3.scan.ScanResult
import org.joda.time.field.FieldUtils
import rx.functions.Action1
import app.belredex.BelreDexImpl
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.DateTimeZone
import util.TimestampUtils

/**
 * Shared callback that runs one of several handlers against [target], chosen by [kind].
 */
class ActionDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Action1<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?) {
        // Every kind besides 0 and 6 reaches the advertisement branch, where a non-ScanResult
        // target throws ClassCastException.
        when (kind) {
            0 -> AboutActivity.updateVersionText(target as AboutActivity, value as String?)
            6 -> UsagePresenter.updateNavigationButtons(target as UsagePresenter, value as Long?)
            else -> {
                val session = target as ScanResult
                val advertisementRecord = value as AdvertisementRecord
                // A record without a timestamp is only logged; nothing is saved or posted.
                if (advertisementRecord.timestamp == null) {
                    ApplicationLogManager.warn("k", "Advertisement from old firmware, skip records")
                } else {
                    // The loop has no break, so each paired device with an equal address gets its
                    // own entry and notifications.
                    for (device in BelreDexImpl.INSTANCE.getPairedDevices()) {
                        if (device.address.equals(advertisementRecord.device.address)) {
                            ApplicationLogManager.debug("k", "Saving new Advertisement for device: " + advertisementRecord.device.serialNumber)
                            val deviceLogEntry = DeviceLogEntry()
                            val advertisedDevice = advertisementRecord.device
                            deviceLogEntry.serial = advertisedDevice.serialNumber
                            deviceLogEntry.batteryLevel = advertisedDevice.batteryLevel
                            deviceLogEntry.lastSyncTime = advertisedDevice.deviceClock.time
                            deviceLogEntry.rssi = session.rssi
                            deviceLogEntry.timeStamp = TimestampUtils.toMillis(advertisementRecord.timestamp)
                            val utc = DateTimeZone.UTC
                            deviceLogEntry.timeStamp = DateTime.now(utc).millis
                            // Only origin 2 sets this flag, and flagged entries skip the recency
                            // check and are always saved.
                            deviceLogEntry.bluetoothConnectionLog = advertisementRecord.origin == 2
                            val belreDexImpl = BelreDexImpl.INSTANCE
                            // Holding the singleton's monitor keeps the lookup and save together
                            // against other code locking the same instance.
                            synchronized(belreDexImpl) {
                                // Advertisement entries are skipped when the stored entry for the device is newer than the cutoff
                                if (!deviceLogEntry.bluetoothConnectionLog) {
                                    var cutoff = DateTime.now(utc)
                                    // Offset is 60000 × 5 = 300000 ms, so the cutoff is five
                                    // minutes before now.
                                    val offsetMillis = Duration(FieldUtils.safeMultiply(60000, 5L)).millis
                                    if (offsetMillis != 0L) {
                                        // Adding with scalar -1 subtracts the offset: at now =
                                        // 1,000,000 ms the cutoff is 700,000 ms.
                                        cutoff = cutoff.withMillis(cutoff.chronology.add(cutoff.millis, offsetMillis, -1))
                                    }
                                    val cutoffMillis = cutoff.millis
                                    val appState = belreDexImpl.dataManager
                                    val deviceId = deviceLogEntry.serial
                                    val nowMillis = DateTime.now(utc).millis
                                    val latestEntry = appState.advertisementDb.getLatestEntry(nowMillis, deviceId)
                                    // Strict comparison: with cutoff 700,000, a latest entry at
                                    // 700,001 skips the save, one at exactly 700,000 does not.
                                    if (latestEntry != null && latestEntry.timeStamp > cutoffMillis) {
                                        // Leaves only the synchronized block, so the loop
                                        // continues and the device notification below is still
                                        // posted.
                                        return@synchronized
                                    }
                                }
                                belreDexImpl.dataManager.saveAdvertisement(deviceLogEntry)
                                // Posted with no device, and only after a save.
                                BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.ADVERTISEMENT_RECEIVED, "", "", null))
                            }
                            // Carries the advertised device and is posted for each match, saved or
                            // not.
                            BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.ADVERTISEMENT_RECEIVED, "", "", advertisementRecord.device))
                        }
                    }
                }
            }
        }
    }
}
