package com.garrira.model;

/**
 * The type Medication log sync info.
 */
public class MedicationLogSyncInfo {

    /**
     * Range of device log ids for one device serial, fixed at construction.
     */
    private int _StartLogId;
    private int _EndLogId;
    private String _SerialNumber;

    /**
     * Constructor
     *
     * @param startLog     the start log
     * @param endLog       the end log
     * @param serialNumber the serial number
     */
    public MedicationLogSyncInfo(int startLog, int endLog, String serialNumber) {
        // Start and end are stored as given; nothing checks that start is not after end.
        _StartLogId = startLog;
        _EndLogId = endLog;
        _SerialNumber = serialNumber;
    }

    /**
     * Get the end of the range of logs
     *
     * @return the int
     */
    public int GetEndLogId() {
        return _EndLogId;
    }

    /**
     * Get the device serial number
     *
     * @return the string
     */
    public String GetSerialNumber() {
        return _SerialNumber;
    }

    /**
     * Get the start of the range of logs
     *
     * @return the int
     */
    public int GetStartLogId() {
        return _StartLogId;
    }
}
