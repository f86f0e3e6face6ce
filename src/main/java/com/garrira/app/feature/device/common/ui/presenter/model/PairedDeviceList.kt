/*
 * Holds the device list split into paired and unpaired groups, as built by PairedDeviceListMapper.
 */
package com.garrira.app.feature.device.common.ui.presenter.model

import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel

data class PairedDeviceList(
    val pairedDevices: List<DevicePresentationModel>,
    val unpairedDevices: List<DevicePresentationModel>
)
