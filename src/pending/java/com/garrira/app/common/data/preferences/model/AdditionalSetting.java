package com.garrira.app.common.data.preferences.model;

import java.util.List;
import java.util.Map;

import o9.b_2;

/**
 * Settings payload attached to one AppSetting; each field is filled from the JSON key named in its
 * annotation, so a renamed key leaves the field at its default.
 */
public class AdditionalSetting {

    @b_2("Sensors")
    public Map<String, Parameter> sensors;

    @b_2("FeaturesToDisplay")
    public List<DisplayFeature> displayFeatures;

    @b_2("Colours")
    public ColorRange colours;

    @b_2("Currency")
    public String currency;

    @b_2("HelpURL")
    public String helpURL;

    @b_2("Duration")
    public int duration;

}
