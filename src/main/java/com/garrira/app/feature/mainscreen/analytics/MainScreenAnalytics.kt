package com.garrira.app.feature.mainscreen.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class MainScreenAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onAdherenceSelected() = addEventToAnalytics("Adherence")

    fun onSettingClicked() = addEventToAnalytics("Settings")

    fun onAddUserAccountClicked() = addEventToAnalytics("Accounts_Add account")

    fun onSwitchUserAccountClicked() = addEventToAnalytics("Accounts_Switch account")

    private fun addEventToAnalytics(event: String) {
        analytics.trackEvent(event)
    }
}
