package com.garrira.app.common.data.preferences.model;

import java.util.Map;

import o9.b_2;

/**
 * Each map is keyed by a tier name, such as the Range constants, and the JSON keys contain spaces,
 * so they must stay exactly as written.
 */
public class Parameter {

    @b_2("Inhalation Volume")
    public Map<String, Range> inhalationVolume;

    @b_2("Inhalation Duration")
    public Map<String, Range> inhalationDuration;

    @b_2("Peak Inhalation")
    public Map<String, Range> peakInhalation;

    @b_2("Orientation")
    public Map<String, Range> orientation;

    @b_2("Shake Duration")
    public Map<String, Range> shakeDuration;

}
