package com.garrira.app.feature.device.common.data.network.model;

import kb.k_2;

// data transfer object
public class Device {
    /**
     * Boxed so a missing battery level in the payload stays null rather than 0.
     */
    @k_2(name = "BatteryLevel")
    public Integer batteryLevel;
    /**
     * Each field is bound to the payload key named in its annotation, not to the Java name.
     */
    @k_2(name = "Id")
    public int id;
    @k_2(name = "DeviceType")
    public String deviceType;
    @k_2(name = "LastSync")
    public String lastSync;
    @k_2(name = "Model")
    public String deviceModel;
    @k_2(name = "SerialNumber")
    public String serialNumber;
}
