/*
 * Turns medication summary actions into analytics events. Each public handler passes one fixed
 * event name to addEventToAnalytics, which forwards it unchanged to the injected Analytics through
 * trackEvent.
 */
package com.garrira.app.feature.medication.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class MedicationSummaryAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onEditMedicationClicked() {
        addEventToAnalytics("Medication_Strength")
    }

    fun onSetReminderClicked() {
        addEventToAnalytics("Reminders")
    }

    fun onEndPrescriptionClicked() {
        addEventToAnalytics("Medication_Summary End script")
    }

    private fun addEventToAnalytics(event: String) {
        analytics.trackEvent(event)
    }

}
