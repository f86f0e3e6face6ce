/*
 * Min/max band parsed by Gson, plus three key strings that match the words ColorRange reads as its
 * JSON keys. Both bounds default to 0.0 when the JSON omits them.
 */
package com.garrira.app.common.data.preferences.model;

import com.google.gson.annotations.SerializedName;

public class Range {

    public final static String LOW = "Low";
    public final static String OPTIMAL = "Optimal";
    public final static String MINIMAL = "Minimal";

    @SerializedName("Min")
    public double min;

    @SerializedName("Max")
    public double max;
}
