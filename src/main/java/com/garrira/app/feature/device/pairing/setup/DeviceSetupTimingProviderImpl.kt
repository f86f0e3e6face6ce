/*
 * Supplies a fixed device setup timeout of 15000 through the provider interface.
 */
package com.garrira.app.feature.device.pairing.setup

class DeviceSetupTimingProviderImpl : DeviceSetupTimingProvider {
    private val SETUP_DEVICE_TIMEOUT = 15000
    override val setupDeviceTimeout: Int
        get() {
            return SETUP_DEVICE_TIMEOUT
        }

}
