/*
 * One physiological reading as Moshi reads it. It holds the device model and serial number, the
 * device log id, the event time string, the log event id and an array of PhysioParam values. Each
 * field is bound to a capitalised JSON key through @Json.
 */
package com.garrira.app.feature.sync.data.network.model;

import com.squareup.moshi.Json;

public class PhysiologicalLog {
    @Json(name = "DeviceModelNumber")
    public String deviceModelNumber;

    @Json(name = "DeviceLogId")
    public int deviceLogId;

    @Json(name = "SerialNumber")
    public String serialNumber;

    @Json(name = "EventDateTime")
    public String eventDateTime;

    @Json(name = "LogEventId")
    public int logEventId;

    @Json(name = "PhysioParams")
    public PhysioParam[] physioParams;
}
