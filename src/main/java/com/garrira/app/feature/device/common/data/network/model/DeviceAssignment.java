/*
 * Carries the prescription id, start date and serial number for a device assignment, with Moshi
 * writing each field under the capitalized key in its Json annotation.
 */
package com.garrira.app.feature.device.common.data.network.model;

import com.squareup.moshi.Json;

public class DeviceAssignment {
    @Json(name = "PrescriptionId")
    public int prescriptionId;
    @Json(name = "StartDate")
    public String startDate;
    @Json(name = "SerialNumber")
    public String serialNumber;
    /**
     * All three values are taken at once and stored exactly as given, with no null or format
     * checks.
     */
    public DeviceAssignment(int prescriptionId, String startDate,
                            String serialNumber) {
        this.prescriptionId = prescriptionId;
        this.startDate = startDate;
        this.serialNumber = serialNumber;
    }
}
