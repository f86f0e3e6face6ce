package com.garrira.app.feature.medication.common.data.network.model;

import json.JsonName;

/**
 * Links a record on the other end to a device serial and its log id.
 */
public class MedicationUsageResponseRecord {
 @JsonName(name = "Id")
 public int id;

 @JsonName(name = "SerialNumber")
 public String serialNumber;

 @JsonName(name = "DeviceLogId")
 public int deviceLogId;
}
