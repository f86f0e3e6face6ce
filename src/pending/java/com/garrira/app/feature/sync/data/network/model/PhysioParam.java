package com.garrira.app.feature.sync.data.network.model;

import json.JsonName;

public class PhysioParam {
    @JsonName(name = "name")
    public String name;

    @JsonName(name = "unit")
    public String unit;

    @JsonName(name = "value")
    public String value;
}
