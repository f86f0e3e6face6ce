/*
 * Orders devices for display by a chain of keys, where each later key is checked only when all
 * earlier keys tie.
 */
package com.garrira.app.feature.device.common.domain.model

import com.garrira.app.common.data.Util
import java.util.Comparator

class DeviceComparator : Comparator<DevicePresentationModel> {

    override fun compare(device1: DevicePresentationModel, device2: DevicePresentationModel): Int {
        // Each Boolean becomes 1 or 0, so unregistered devices sort ahead of registered ones. For
        // example, an unregistered device against a registered one compares 0 with 1 and gives a
        // negative result.
        var result = Integer.compare(
            if (device1.isRegistered) 1 else 0,
            if (device2.isRegistered) 1 else 0
        )
        if (result != 0) {
            return result
        }
        // Among devices with the same registration state, non-preventers come before preventers.
        result = Integer.compare(
            if (device1.isPreventer) 1 else 0,
            if (device2.isPreventer) 1 else 0
        )
        if (result != 0) {
            return result
        }
        // Last tie-breakers are the medication name, then the serial number.
        result = Util.compareString(device1.medicationName(), device2.medicationName())
        if (result != 0) {
            return result
        }
        return Util.compareString(device1.serialNumber(), device2.serialNumber())
    }
}
