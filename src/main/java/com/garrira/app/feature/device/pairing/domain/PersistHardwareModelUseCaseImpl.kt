/*
 * Stores each device's hardware model against its serial number in the database, but only where
 * the stored model is still null.
 */
package com.garrira.app.feature.device.pairing.domain

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper
import com.garrira.model.SmartInhalerDevice

class PersistHardwareModelUseCaseImpl(
    private val databaseHelper: DatabaseHelper,
) : PersistHardwareModelUseCase {

    override fun persistHardwareModel(device: SmartInhalerDevice) {
        databaseHelper.deviceDataService.updateHardwareModelNumberIfNull(device.serialNumber, device.hardwareModel)
    }

    override fun persistHardwareModels(devices: List<SmartInhalerDevice>) {
        // Each device is written through its own call, in list order; an empty list writes
        // nothing.
        for (device in devices) {
            persistHardwareModel(device)
        }
    }
}
