/*
 * Splits devices into paired and unpaired groups, sorts each group with DeviceComparator and
 * returns both groups in a PairedDeviceList. A single pass puts every device into exactly one
 * group, so the sorting never mixes paired and unpaired devices.
 */
package com.garrira.app.feature.device.common.ui.presenter.model.mapper

import com.garrira.app.feature.device.common.domain.model.DeviceComparator
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel
import com.garrira.app.feature.device.common.ui.presenter.model.PairedDeviceList
import java.util.ArrayList
import java.util.Collections

class PairedDeviceListMapper {

    companion object {

        fun map(allDevices: List<DevicePresentationModel>): PairedDeviceList {
            val pairedDevices: ArrayList<DevicePresentationModel> = arrayListOf()
            val unpairedDevices: ArrayList<DevicePresentationModel> = arrayListOf()
            for (device in allDevices) {
                if (device.isPaired) {
                    pairedDevices.add(device)
                } else {
                    unpairedDevices.add(device)
                }
            }

            // Sorting is done in place on the two new lists, so the caller's list keeps its order.
            // An empty input gives two empty lists.
            Collections.sort(pairedDevices, DeviceComparator())
            Collections.sort(unpairedDevices, DeviceComparator())

            return PairedDeviceList(pairedDevices, unpairedDevices)
        }
    }
}
