/*
 * Holds one device record read from JSON, with each field bound through Moshi to the capitalized
 * key named in its Json annotation.
 */
package com.garrira.app.feature.device.common.data.network.model;

import com.squareup.moshi.Json;

// data transfer object
public class Device {
    /**
     * This is a boxed Integer, so an absent or null battery value stays null instead of becoming
     * zero.
     */
    @Json(name = "BatteryLevel")
    public Integer batteryLevel;
    @Json(name = "Id")
    public int id;
    @Json(name = "DeviceType")
    public String deviceType;
    @Json(name = "LastSync")
    public String lastSync;
    @Json(name = "Model")
    public String deviceModel;
    @Json(name = "SerialNumber")
    public String serialNumber;
}
