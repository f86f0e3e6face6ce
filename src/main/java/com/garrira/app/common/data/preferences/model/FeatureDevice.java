/*
 * Gson model naming a device by its type and model number strings.
 */
package com.garrira.app.common.data.preferences.model;

import com.google.gson.annotations.SerializedName;

public class FeatureDevice {

    @SerializedName("DeviceType")
    public String type;

    @SerializedName("DeviceModelNumber")
    public String modelNumber;
}
