/*
 * Moshi maps the LastUpdated and Logs keys to a string and an array of network PhysiologicalLog.
 */
package com.garrira.app.feature.sync.data.network.model;

import com.squareup.moshi.Json;

public class PhysiologicalContainer
{
    @Json(name = "LastUpdated")
    public String lastUpdated;

    @Json(name = "Logs")
    public PhysiologicalLog[] logs;
}
