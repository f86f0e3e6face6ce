package com.garrira.model;

/**
 * The type Client log info.
 */
public class ClientLogInfo {
    /**
     * Per-device summary of stored logs; the dates are kept as strings, so no format is checked
     * here.
     */
    private String DeviceSerial;

    /**
     * Count of logs; 0 until set.
     */
    private int TotalLogs;

    /**
     * Earliest and latest log dates as text, null until set.
     */
    private String MinDate;

    private String MaxDate;

    /**
     * Gets device serial.
     *
     * @return the device serial
     */
    public String getDeviceSerial() {
        return DeviceSerial;
    }

    /**
     * Gets max date.
     *
     * @return the max date
     */
    public String getMaxDate() {
        return MaxDate;
    }

    /**
     * Gets min date.
     *
     * @return the min date
     */
    public String getMinDate() {
        return MinDate;
    }

    /**
     * Gets total logs.
     *
     * @return the total logs
     */
    public int getTotalLogs() {
        return TotalLogs;
    }

    /**
     * Sets device serial.
     *
     * @param deviceSerial the device serial
     */
    public void setDeviceSerial(String deviceSerial) {
        this.DeviceSerial = deviceSerial;
    }

    /**
     * Sets max date.
     *
     * @param maxDate the max date
     */
    public void setMaxDate(String maxDate) {
        this.MaxDate = maxDate;
    }

    /**
     * Sets min date.
     *
     * @param minDate the min date
     */
    public void setMinDate(String minDate) {
        this.MinDate = minDate;
    }

    /**
     * Sets total logs.
     *
     * @param totalLogs the total logs
     */
    public void setTotalLogs(int totalLogs) {
        this.TotalLogs = totalLogs;
    }
}
