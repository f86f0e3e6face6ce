package com.garrira.app.feature.device.common.data.network.model;

import kb.k_2;

/**
 * Request body pairing a device serial number with a prescription; keys come from the annotations.
 */
public class DeviceAssignment {
    @k_2(name = "PrescriptionId")
    public int prescriptionId;
    @k_2(name = "StartDate")
    public String startDate;
    @k_2(name = "SerialNumber")
    public String serialNumber;
    /**
     * Values are stored as given; startDate is passed through as a string with no parsing or
     * checking.
     */
    public DeviceAssignment(int prescriptionId, String startDate,
                            String serialNumber) {
        this.prescriptionId = prescriptionId;
        this.startDate = startDate;
        this.serialNumber = serialNumber;
    }
}
