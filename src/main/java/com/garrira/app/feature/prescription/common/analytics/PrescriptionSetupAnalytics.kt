/*
 * Records each step of the prescription setup flow as an analytics event, covering strength skip,
 * puffs shown or skipped, summary shown, changed or confirmed, completion choices and sensor
 * errors. Every public handler passes a fixed event name to addEventToAnalytics, which is the only
 * place the injected Analytics is called.
 */
package com.garrira.app.feature.prescription.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class PrescriptionSetupAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onMedicationStrengthSkipClicked() {
        addEventToAnalytics("Medication_Strength skip")
    }

    fun onMedicationPuffDisplayed() {
        addEventToAnalytics("Medication_Puffs")
    }

    fun onMedicationPuffSkipped() {
        addEventToAnalytics("Medication_Puffs skip")
    }

    fun onMedicationSummaryDisplayed() {
        addEventToAnalytics("Medication_Summary")
    }

    fun onSummaryChangeClicked() {
        addEventToAnalytics("Medication_Summary change")
    }

    fun onSummaryConfirmed() {
        addEventToAnalytics("Medication_Summary confirm")
    }

    /**
     * These expression-bodied handlers behave like the block-bodied ones, since each returns
     * whatever addEventToAnalytics returns.
     */
    fun onStartPrescriptionTodaySelected() = addEventToAnalytics("Medication_Complete")

    fun onSetupReminderClicked() = addEventToAnalytics("Medication_Complete set reminders click")

    fun onDoneClicked() = addEventToAnalytics("Medication_Summary Edit")

    fun onSensorErrorOccured() {
        addEventToAnalytics("Add sensor_Error occured")
    }

    /**
     * Every event in this class passes through here with its string unchanged, so editing a name
     * changes what analytics receives.
     */
    private fun addEventToAnalytics(event: String) {
        analytics.trackEvent(event)
    }

}
