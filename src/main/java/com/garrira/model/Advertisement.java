package com.garrira.model;

import org.joda.time.DateTimeZone;

import java.util.Date;

import ble.DeviceLogEntry;

import com.google.gson.annotations.SerializedName;

/**
 * The type Advertisement.
 */
public class Advertisement {

    /**
     * Names the key each field maps to in serialized form; the Java field names differ from the
     * keys.
     */
    @SerializedName(value = "BatteryLevel")
    private int batteryLevel;

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "LastSyncTime")
    private Date lastSyncTime;

    @SerializedName(value = "RawData")
    private String rawData;

    @SerializedName(value = "RSSI")
    private int rssi;

    @SerializedName(value = "SerialNumber")
    private String serial;

    @SerializedName(value = "Timestamp")
    private Date timeStamp;

    /**
     * Convert advertisement advertisement.
     *
     * @param deviceLogEntry the device log entry
     * @return the advertisement
     */
    public static Advertisement convertAdvertisement(DeviceLogEntry deviceLogEntry) {
        // Builds a model from a BLE log entry; the millisecond values are turned into Date
        // objects, other fields copied as is.
        Advertisement advertisement = new Advertisement();
        advertisement.setId(deviceLogEntry.id);
        advertisement.setSerial(deviceLogEntry.serial);
        advertisement.setBatteryLevel(deviceLogEntry.batteryLevel);
        // Converts the epoch milliseconds into a Date through the imported date-time helpers; a
        // null entry fails on the first field read.
        advertisement.setLastSyncTime(org.joda.time.DateTime.now(DateTimeZone.UTC).withMillis(deviceLogEntry.lastSyncTime).toDate());
        // Same conversion as the sync time, applied to the entry timestamp.
        advertisement.setTimeStamp(org.joda.time.DateTime.now(DateTimeZone.UTC).withMillis(deviceLogEntry.timeStamp).toDate());
        // Raw payload string is stored unchanged.
        advertisement.setRawData(deviceLogEntry.rawData);
        advertisement.setRssi(deviceLogEntry.rssi);
        return advertisement;
    }

    /**
     * Gets battery level.
     *
     * @return the battery level
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Gets last sync time.
     *
     * @return the last sync time
     */
    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * Gets raw data.
     *
     * @return the raw data
     */
    public String getRawData() {
        return rawData;
    }

    /**
     * Gets rssi.
     *
     * @return the rssi
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * Gets serial.
     *
     * @return the serial
     */
    public String getSerial() {
        return serial;
    }

    /**
     * Gets time stamp.
     *
     * @return the time stamp
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets battery level.
     *
     * @param batteryLevel the battery level
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets last sync time.
     *
     * @param lastSyncTime the last sync time
     */
    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Sets raw data.
     *
     * @param rawData the raw data
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    /**
     * Sets rssi.
     *
     * @param rssi the rssi
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Sets serial.
     *
     * @param serial the serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * Sets time stamp.
     *
     * @param timeStamp the time stamp
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
