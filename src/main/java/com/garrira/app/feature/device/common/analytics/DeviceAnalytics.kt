/*
 * Records outcomes of the add-sensor pairing flow, from its error cases to a completed pairing, as
 * analytics events. Each public method hands a fixed event name to a private helper that forwards
 * it to the injected Analytics tracker, which keeps the event strings in this one class.
 */
package com.garrira.app.feature.device.common.analytics

import com.garrira.app.common.analytics.domain.Analytics
import javax.inject.Inject

class DeviceAnalytics @Inject constructor(private val analytics: Analytics) {

    fun onBluetoothDisabled() = addEventToAnalytics(eventName = "Add sensor_Error bluetooth off")

    fun onNoNetworkAvailable() = addEventToAnalytics(eventName = "Add sensor_Error no network")

    fun onNoSensorFound() = addEventToAnalytics(eventName = "Add sensor_Error no sensors found")

    fun onSensorAlreadyAssignedError() = addEventToAnalytics(eventName = "Add sensor_Error already assigned")

    fun onDeviceSuccessfullyPaired() = addEventToAnalytics(eventName = "Add sensor_Success pair complete")

    private fun addEventToAnalytics(eventName: String) {
        analytics.trackEvent(eventName)
    }
}
