/*
 * Gson model holding three colour strings, read from the JSON keys Minimal, Optimal and Low.
 */
package com.garrira.app.common.data.preferences.model;

import com.google.gson.annotations.SerializedName;

public class ColorRange {

    @SerializedName("Minimal")
    public String minimal;

    @SerializedName("Optimal")
    public String optimal;

    @SerializedName("Low")
    public String low;

}
