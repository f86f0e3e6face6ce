/*
 * Records an "Add sensor" event through the injected Analytics tracker whenever onAddClicked is
 * called.
 */
package com.garrira.app.feature.inhaler.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

class InhalerDeviceAnalytics @Inject constructor(private val analytics: Analytics) {
    fun onAddClicked() {
        //log add event
        analytics.trackEvent("Add sensor")
    }
}
