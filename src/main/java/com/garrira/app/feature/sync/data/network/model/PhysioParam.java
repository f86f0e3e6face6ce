/*
 * Moshi-bound name, unit and value strings for one physiological parameter; value stays text.
 */
package com.garrira.app.feature.sync.data.network.model;

import com.squareup.moshi.Json;

public class PhysioParam {
    @Json(name = "name")
    public String name;

    @Json(name = "unit")
    public String unit;

    @Json(name = "value")
    public String value;
}
