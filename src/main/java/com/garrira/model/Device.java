package com.garrira.model;

/**
 * The type Device.
 */
public class Device {

    /**
     * Field names match the serialized keys; dates are held as strings.
     */
    private int BatteryLevel;
    private String EndDate;
    private String LastSync;
    private int MedicationId;
    private String SerialNumber;
    private String StartDate;
    private String Type;

    /**
     * These two fields have no accessors and are not used by any method of this class.
     */
    private int test2;
    private int test;


    /**
     * No-arg constructor so a deserializer can create instances before filling fields.
     */
    public Device() {}

    /**
     * Gets battery level.
     *
     * @return the battery level
     */
    public int getBatteryLevel() {
        // Returns 0 when the level was never set.
        return BatteryLevel;
    }

    /**
     * Gets end date.
     *
     * @return the end date
     */
    public String getEndDate() {
        return EndDate;
    }

    /**
     * Gets last sync.
     *
     * @return the last sync
     */
    public String getLastSync() {
        return LastSync;
    }

    /**
     * Gets medication id.
     *
     * @return the medication id
     */
    public int getMedicationId() {
        return MedicationId;
    }

    /**
     * Gets serial number.
     *
     * @return the serial number
     */
    public String getSerialNumber() {
        return SerialNumber;
    }

    /**
     * Gets start date.
     *
     * @return the start date
     */
    public String getStartDate() {
        return StartDate;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return Type;
    }

    /**
     * Sets battery level.
     *
     * @param batteryLevel the battery level
     */
    public void setBatteryLevel(int batteryLevel) {
        this.BatteryLevel = batteryLevel;
    }

    /**
     * Sets end date.
     *
     * @param endDate the end date
     */
    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    /**
     * Sets last sync.
     *
     * @param lastSync the last sync
     */
    public void setLastSync(String lastSync) {
        this.LastSync = lastSync;
    }

    /**
     * Sets medication id.
     *
     * @param MedicationId the medication id
     */
    public void setMedicationId(int MedicationId) {
        this.MedicationId = MedicationId;
    }

    /**
     * Sets serial number.
     *
     * @param serialNumber the serial number
     */
    public void setSerialNumber(String serialNumber) {
        this.SerialNumber = serialNumber;
    }

    /**
     * Sets start date.
     *
     * @param startDate the start date
     */
    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        Type = type;
    }
}
