package com.garrira.app.common.data.preferences.model;

import java.util.List;

import o9.b_2;

/**
 * A feature to display together with the devices it applies to; either list may be null when the
 * JSON omits it.
 */
public class DisplayFeature {

    @b_2("FeatureName")
    public String name;

    @b_2("Devices")
    public List<FeatureDevice> devices;

    public List<FeatureDevice> getDevices() {
        return devices;
    }

    public String getName() {
        return name;
    }

}
