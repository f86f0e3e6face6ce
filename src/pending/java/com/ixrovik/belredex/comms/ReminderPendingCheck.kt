@file:JvmName("ReminderPendingCheck")

package com.ixrovik.belredex.comms

import com.garrira.model.SmartinhalerReminder
import data.DataManager
import scan.AdvertisementRecord

/**
 * True when the advertisement itself reports status 2, or when the reminder store holds a Pending
 * reminder for the advertised serial number.
 */
fun hasPendingReminder(
    dataManager: DataManager,
    advertisementResult: AdvertisementRecord
): Boolean {
    // An advertised status of 2 counts as pending without a database lookup.
    return advertisementResult.status == 2 ||
            dataManager.reminderDb.getRemindersByStatus(
                SmartinhalerReminder.ReminderStatus.Pending.value,
                advertisementResult.advertisement.serialNumber,
            ).isNotEmpty()
}
