package com.garrira.app.common.data.preferences.model;

import o9.b_2;

/**
 * Identifies a device by type and model number, both read as plain strings.
 */
public class FeatureDevice {

    @b_2("DeviceType")
    public String type;

    @b_2("DeviceModelNumber")
    public String modelNumber;
}
