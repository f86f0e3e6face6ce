/*
 * Turns dashboard interactions into named analytics events. Each public method passes a fixed
 * event name to one private helper, which forwards it to the injected Analytics tracker.
 */
package com.garrira.app.feature.dashboard.common.analytics

import com.garrira.app.common.analytics.domain.Analytics
import javax.inject.Inject

class DashboardAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onDashboardLoaded() = addEventToAnalytics("Dashboard")

    fun onAddDoseToPrescriptionClicked() = addEventToAnalytics(eventName = "Dashboard_Plus click")

    fun onPrescriptionClicked() = addEventToAnalytics(eventName = "Medication_Select medication")

    private fun addEventToAnalytics(eventName: String) {
        analytics.trackEvent(eventName)
    }
}
