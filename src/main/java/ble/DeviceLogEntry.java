/*
 * A plain mutable holder with public fields and no logic; the code that reads or writes
 * Advertisements rows fills it field by field.
 */
package ble;

/**
 * One advertisement heard from a sensor, as a row of "Advertisements".
 */
public final class DeviceLogEntry {
    public int id;
    public String serial;
    public int batteryLevel;
    public int rssi;
    public long lastSyncTime;
    public long timeStamp;
    public String rawData;
    public int isSync;
    public int newDataAvailable;
    /**
     * Set for an entry made when a sensor connected; only advertisements are rate-limited.
     */
    public boolean bluetoothConnectionLog;
}
