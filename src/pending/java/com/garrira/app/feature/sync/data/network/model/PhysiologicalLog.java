package com.garrira.app.feature.sync.data.network.model;

import json.JsonName;

public class PhysiologicalLog {
    @JsonName(name = "DeviceModelNumber")
    public String deviceModelNumber;

    @JsonName(name = "DeviceLogId")
    public int deviceLogId;

    @JsonName(name = "SerialNumber")
    public String serialNumber;

    @JsonName(name = "EventDateTime")
    public String eventDateTime;

    @JsonName(name = "LogEventId")
    public int logEventId;

    @JsonName(name = "PhysioParams")
    public PhysioParam[] physioParams;
}
