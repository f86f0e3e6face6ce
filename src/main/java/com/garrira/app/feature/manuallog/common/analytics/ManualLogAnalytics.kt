package com.garrira.app.feature.manuallog.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class ManualLogAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onActivityAttached() = addEventToAnalytics("Manual log")

    fun onNewDoseAddClicked() = addEventToAnalytics("Manual log_Add dose")

    fun onDosePuffOptionClicked() = addEventToAnalytics("Manual log_Puffs")

    fun onDoseTimeClicked() = addEventToAnalytics("Manual log_Time taken")

    private fun addEventToAnalytics(event: String) {
        analytics.trackEvent(event)
    }
}
