package com.garrira.app.common.data.preferences.model;

import o9.b_2;

/**
 * Holds one colour string for each named range tier in Range.
 */
public class ColorRange {

    @b_2("Minimal")
    public String minimal;

    @b_2("Optimal")
    public String optimal;

    @b_2("Low")
    public String low;

}
