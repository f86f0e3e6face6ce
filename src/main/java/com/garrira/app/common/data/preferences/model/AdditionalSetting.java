/*
 * Gson model for one setting's extra data: sensor thresholds keyed by name, features to display,
 * colours, a currency, a help URL and a duration, which stays 0 when the JSON omits it.
 */
package com.garrira.app.common.data.preferences.model;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class AdditionalSetting {

    @SerializedName("Sensors")
    public Map<String, Parameter> sensors;

    @SerializedName("FeaturesToDisplay")
    public List<DisplayFeature> displayFeatures;

    @SerializedName("Colours")
    public ColorRange colours;

    @SerializedName("Currency")
    public String currency;

    @SerializedName("HelpURL")
    public String helpURL;

    @SerializedName("Duration")
    public int duration;

}
