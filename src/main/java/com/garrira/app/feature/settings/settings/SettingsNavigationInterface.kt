/*
 * Declares six no-argument callbacks that an implementing class handles for navigation clicks.
 */
package com.garrira.app.feature.settings.settings

interface SettingsNavigationInterface {
    fun onclickAdherence()
    fun onclickIncentive()
    fun onclickInsights()
    fun onclickDashBoard()
    fun onclickDevice()
    fun onclickPeakFlow()
}
