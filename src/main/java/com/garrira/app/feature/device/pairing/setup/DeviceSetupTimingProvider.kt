package com.garrira.app.feature.device.pairing.setup

/**
 * This interface provides the device setup timing from the implementing classes.
 */
interface DeviceSetupTimingProvider {
    /**
     * Timeout used for device setup; the shown implementation always returns 15000.
     */
    val setupDeviceTimeout: Int
}
