package com.garrira.app.feature.sync.data.network.model;

import json.JsonName;

public class PhysiologicalContainer
{
    @JsonName(name = "LastUpdated")
    public String lastUpdated;

    @JsonName(name = "Logs")
    public PhysiologicalLog[] logs;
}
