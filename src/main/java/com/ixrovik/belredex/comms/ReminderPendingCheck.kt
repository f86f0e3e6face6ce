/*
 * Decides whether an advertised device has a reminder awaiting action, using either the advertised
 * result or any stored Pending reminders for that device's serial number.
 */
@file:JvmName("ReminderPendingCheck")

package com.ixrovik.belredex.comms

import com.garrira.model.SmartinhalerReminder
import app.sync.DataManager2
import advertisement.AdvertisementRecord

fun hasPendingReminder(
    dataManager: DataManager2,
    advertisementResult: AdvertisementRecord
): Boolean {
    // An advertised status of 2 counts as pending without a database lookup.
    return advertisementResult.result == 2 ||
            dataManager.reminderDb.getReminders(
                SmartinhalerReminder.ReminderStatus.Pending.value,
                advertisementResult.device.serialNumber,
            ).isNotEmpty()
}
