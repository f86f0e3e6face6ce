/*
 * Gson model for one sensor entry, with five measurements read from JSON keys containing spaces.
 * Each measurement maps a string key to a min/max Range, so one measurement can carry several
 * bands.
 */
package com.garrira.app.common.data.preferences.model;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Parameter {

    @SerializedName("Inhalation Volume")
    public Map<String, Range> inhalationVolume;

    @SerializedName("Inhalation Duration")
    public Map<String, Range> inhalationDuration;

    @SerializedName("Peak Inhalation")
    public Map<String, Range> peakInhalation;

    @SerializedName("Orientation")
    public Map<String, Range> orientation;

    @SerializedName("Shake Duration")
    public Map<String, Range> shakeDuration;

}
