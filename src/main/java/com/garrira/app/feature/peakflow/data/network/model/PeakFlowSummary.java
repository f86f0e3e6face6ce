/*
 * Moshi maps a JSON day summary onto these fields: the "Day" string and separate morning and
 * evening objects, each holding an integer "Min" and "Max".
 */
package com.garrira.app.feature.peakflow.data.network.model;

import com.squareup.moshi.Json;

public class PeakFlowSummary {
    @Json(name="Day")
    public String dayDateTime;
    @Json(name="AM")
    public AM am;
    @Json(name="PM")
    public PM pm;

    public static class AM {
        @Json(name="Min")
        public int min;
        @Json(name="Max")
        public int max;
    }

    public static class PM {
        @Json(name="Min")
        public int min;
        @Json(name="Max")
        public int max;
    }
}
