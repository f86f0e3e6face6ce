/*
 * Records peak flow add, cancel and save actions as analytics events. Each handler passes a fixed
 * event name to addEventToAnalytics, which forwards it to the injected Analytics unchanged.
 */
package com.garrira.app.feature.peakflow.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class PeakflowAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onAddPeakFlowButtonClicked() {
        addEventToAnalytics("Peak Flow_Add PF")
    }

    fun onCancelPeakFlowClicked() {
        addEventToAnalytics("Peak Flow_PF cancel")
    }

    fun onSavePeakFlowClicked() {
        addEventToAnalytics("Peak Flow_PF save")
    }

    private fun addEventToAnalytics(event : String) {
        analytics.trackEvent(event)
    }



}
