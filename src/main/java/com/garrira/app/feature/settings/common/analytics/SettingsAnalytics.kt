/*
 * Turns settings-screen actions into analytics events. Each public method picks a fixed event name
 * and hands it to the injected Analytics through one private helper, so the event names live only
 * here.
 */
package com.garrira.app.feature.settings.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class SettingsAnalytics @Inject constructor(private val analytics: Analytics) {
    /**
     * The new toggle state picks between the ON and OFF event names, and each call sends exactly
     * one event.
     */
    fun onPeakFlowToggleChanged(isOn: Boolean) {
        if (isOn)
            addEventToAnalytics("Settings_Peak flow toggle ON")
        else
            addEventToAnalytics("Settings_Peak flow toggle OFF")
    }

    fun onUserConsentsClicked() = addEventToAnalytics("Settings_User consents")

    fun onChangePasswordClicked() = addEventToAnalytics("Settings_Change_Password")

    fun onPrivacyPolicyClicked() = addEventToAnalytics("Settings_Privacy policy")

    fun onTermsOfServiceClicked() = addEventToAnalytics("Settings_Terms of service")

    fun onHelpClicked() = addEventToAnalytics("Settings_Help")

    fun onAboutClicked() = addEventToAnalytics("Settings_About")

    private fun addEventToAnalytics(event: String) {
        analytics.trackEvent(event)
    }
}
