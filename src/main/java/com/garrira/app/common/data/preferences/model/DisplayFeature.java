/*
 * Gson model for a feature to display: its name and the devices it applies to, which the two
 * getters return as stored.
 */
package com.garrira.app.common.data.preferences.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DisplayFeature {

    @SerializedName("FeatureName")
    public String name;

    @SerializedName("Devices")
    public List<FeatureDevice> devices;

    public List<FeatureDevice> getDevices() {
        return devices;
    }

    public String getName() {
        return name;
    }

}
