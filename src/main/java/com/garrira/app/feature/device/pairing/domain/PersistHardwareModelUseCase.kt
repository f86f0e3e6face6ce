package com.garrira.app.feature.device.pairing.domain

import com.garrira.model.SmartInhalerDevice

/**
 * Implementations store each device's hardware model against its serial number; the shown
 * implementation does this through updateHardwareModelNumberIfNull.
 */
interface PersistHardwareModelUseCase {

    /**
     * Persists the hardware model number into the Database
     *
     * @param device the Smart Inhaler device to persist the model for
     */
    fun persistHardwareModel(device: SmartInhalerDevice)

    /**
     * Persists the hardware model numbers for all provided devices
     *
     * @param devices list of devices to persist the models for
     */
    fun persistHardwareModels(devices: List<SmartInhalerDevice>)
}
