/*
 * Declares the presenter operations for the reminder screen, bound to an AppReminderMvpView
 * through the Presenter base. Callers pass the prescription id and device id on each call, and
 * lists of ReminderView controls when saving. Toggle callbacks take only the new enabled state.
 */
package com.garrira.app.feature.reminder.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter
import com.garrira.app.common.ui.view.control.ReminderView
import com.garrira.app.feature.reminder.ui.presenter.model.AppReminderMvpView
import com.garrira.model.Alarm
import java.util.ArrayList

interface AppReminderPresenter : Presenter<AppReminderMvpView> {

    fun onViewCreated(prescriptionId: Int, deviceId: String)

    fun setReminderForDevice(
        reminderViews: ArrayList<ReminderView>,
        deviceId: String,
        supportsSensorReminders: Boolean,
        prescriptionId: Int
    )

    fun loadAlarms(prescriptionId: Int, deviceId: String)

    fun saveReminder(
        reminderViews: ArrayList<ReminderView>,
        deviceId: String,
        supportsSensorReminders: Boolean
    )

    fun onSensorReminderToggleChanged(enabled: Boolean)

    fun onInAppReminderToggleChanged(enabled: Boolean)

    /**
     * Time-based toggles share this one method and are told apart by the AlarmType argument,
     * unlike the separate sensor and in-app callbacks.
     */
    fun onReminderTimeToggleChanged(
        alarmType: Alarm.AlarmType,
        enabled: Boolean
    )

    fun saveMedicationReminder(
        reminderViews: ArrayList<ReminderView>,
        deviceId: String,
        prescriptionId: Int,
        isAmChecked: Boolean,
        isPmChecked: Boolean
    )
}
