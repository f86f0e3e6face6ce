/*
 * Moshi-mapped reply record pairing an id with a serial number and device log id.
 */
package com.garrira.app.feature.medication.common.data.network.model;

import com.squareup.moshi.Json;

public class MedicationUsageResponseRecord {
 @Json(name = "Id")
 public int id;

 @Json(name = "SerialNumber")
 public String serialNumber;

 @Json(name = "DeviceLogId")
 public int deviceLogId;
}
