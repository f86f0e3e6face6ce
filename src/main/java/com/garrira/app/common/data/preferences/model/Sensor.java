/*
 * Parameter fields named with Moshi @Json keys rather than Gson annotations, so these key mappings
 * take effect only when Moshi parses the class.
 */
package com.garrira.app.common.data.preferences.model;

import com.squareup.moshi.Json;

public class Sensor {

    @Json(name = "NF0107")
    public Parameter nf0107;

    @Json(name = "NF0109")
    public Parameter nf0109;

    @Json(name = "NF0108")
    public Parameter nf0108;

    @Json(name = "NF0110")
    public Parameter nf0110;

    @Json(name = "NF104")
    public Parameter nf104;

    @Json(name = "NF0097")
    public Parameter nf0097;

    @Json(name = "NF0106")
    public Parameter nf0106;


}
