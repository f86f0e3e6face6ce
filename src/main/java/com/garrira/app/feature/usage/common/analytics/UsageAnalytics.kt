/*
 * Maps usage and share actions to fixed analytics event names, each starting with Share_ or
 * Adherence_. Every call is forwarded through one private helper to the Analytics instance given
 * in the constructor.
 */
package com.garrira.app.feature.usage.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

class UsageAnalytics(private val analytics: Analytics) {

    fun onNoDataAvailble() = addEventToAnalytics("Share_No data")

    fun onEmailTermsAcceptanceClicked() {
        addEventToAnalytics("Share_Accept Terms")
    }

    fun onSendEmailClicked() {
        addEventToAnalytics("Share_Send Email")
    }

    fun onPreviewCloseClicked() {
        addEventToAnalytics("Share_Cancel")
    }

    fun onUsageInfoClicked() {
        addEventToAnalytics("Adherence_All data")
    }

    fun onShareButtonClicked() = addEventToAnalytics("Adherence_Share Click")

    private fun addEventToAnalytics(event: String) =
        analytics.trackEvent(event)
}
