/*
 * Mutable holder of a prescription's reminder state. Only prescriptionId is required; the rest
 * default to Reminders.create() and false flags.
 */
package com.garrira.app.feature.reminder.ui.presenter.model

import com.garrira.app.feature.reminder.data.model.Reminders

data class RemindersUIO @JvmOverloads constructor(
    var prescriptionId: Int,
    var reminders: Reminders = Reminders.create(),
    var isAmReminderScheduled: Boolean = false,
    var isPmReminderScheduled: Boolean = false,
    var supportSensorReminders: Boolean = false
)
