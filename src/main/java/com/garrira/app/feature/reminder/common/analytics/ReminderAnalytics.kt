/*
 * Turns reminder toggle changes into analytics events. Each public method picks one of two fixed
 * event names from the enabled flag and hands it to the private helper, which forwards it to the
 * injected Analytics.trackEvent. Six toggles are covered: in-app, on-sensor, and AM and PM
 * reminders for weekdays and for weekends.
 */
package com.garrira.app.feature.reminder.common.analytics

import com.garrira.app.common.analytics.domain.Analytics
import javax.inject.Inject

class ReminderAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onInAppReminderClicked(enabled: Boolean) {
        if (enabled) addEventToAnalytics("Reminders_In-app toggle ON")
        else addEventToAnalytics("Reminders_In-app toggle OFF")
    }

    fun onSensorReminderClicked(enabled: Boolean) {
        if (enabled) addEventToAnalytics("Reminders_On-sensor toggle ON")
        else addEventToAnalytics("Reminders_On-sensor toggle OFF")
    }

    fun onWeekdayAmReminderClicked(enabled: Boolean) {
        if (enabled) addEventToAnalytics("Reminders_Weekday AM toggle ON")
        else addEventToAnalytics("Reminders_Weekday AM toggle OFF")
    }

    fun onWeekdayPmReminderClicked(enabled: Boolean) {
        if (enabled) addEventToAnalytics("Reminders_Weekday PM toggle ON")
        else addEventToAnalytics("Reminders_Weekday PM toggle OFF")
    }

    fun onWeekendAmReminderClicked(enabled: Boolean) {
        if (enabled) addEventToAnalytics("Reminders_Weekend AM toggle ON")
        else addEventToAnalytics("Reminders_Weekend AM toggle OFF")
    }

    fun onWeekendPmReminderClicked(enabled: Boolean) {
        if (enabled) addEventToAnalytics("Reminders_Weekend PM toggle ON")
        else addEventToAnalytics("Reminders_Weekend PM toggle OFF")
    }

   /**
    * Every public method routes through this helper, so changing how events are sent only needs a
    * change here.
    */
   private fun addEventToAnalytics(event: String) {
       analytics.trackEvent(event)
    }
}
