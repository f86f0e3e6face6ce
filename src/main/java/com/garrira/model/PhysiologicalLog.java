package com.garrira.model;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * The Physiological log
 */
public class PhysiologicalLog {
    /**
     * Public fields mapped to serialized keys; id and isSync are transient and stay local.
     */
    @SerializedName("DecodedLogTime")
    public String decodedLogTime;

    @SerializedName("DeviceLogId")
    public int deviceLogId;

    @SerializedName("Flag")
    public int flag;

    /**
     * Local row id, never serialized.
     */
    public transient int id;

    @SerializedName("LogEventId")
    public int logEventId;


    @SerializedName("SerialNumber")
    public String serialNumber;

    @SerializedName("Value")
    public int value;

    @SerializedName("PhysioParams")
    public PhysioParams[] physioParams;

    /**
     * Local sync state, never serialized.
     */
    public transient int isSync;

    /**
     * Instantiates an empty physiological log object
     */
    public PhysiologicalLog() {
    }

    /**
     * Constructor for PhysiologicalLog object
     *
     * @param id            id in the database
     * @param serialNumber  inhaler serial number
     * @param decodedLogTime       log time
     * @param flag          the flag
     * @param LogEventId    event id
     * @param DeviceLogId   log id
     * @param Value         log value
     * @param physioParams  physio params
     * @param isSync        is the log sync
     */
    public PhysiologicalLog(int id, String serialNumber, String decodedLogTime, int flag, int LogEventId,
                            int DeviceLogId, int Value, PhysioParams[] physioParams, int isSync) {
        this.id = id;
        this.serialNumber = serialNumber;
        this.decodedLogTime = decodedLogTime;
        this.flag = flag;
        this.logEventId = LogEventId;
        this.deviceLogId = DeviceLogId;
        this.value = Value;
        this.physioParams = physioParams;
        this.isSync = isSync;
    }

    /**
     * Gets decodedLogTime.
     *
     * @return the decoded log time
     */
    public String getDecodedLogTime() {
        return decodedLogTime;
    }

    /**
     * Gets device log id.
     *
     * @return the device log id
     */
    public int getDeviceLogId() {
        return deviceLogId;
    }

    /**
     * Gets flag.
     *
     * @return the flag
     */
    public int getFlag() {
        return flag;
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
     * Gets log event id.
     *
     * @return the log event id
     */
    public int getLogEventId() {
        return logEventId;
    }

    /**
     * Gets physio params.
     *
     * @return the physio params
     */
    public String getPhysioParams() {
        // Returns JSON text rather than the array; a null array gives the text "null".
        return new Gson().toJson(physioParams);
    }

    /**
     * Gets serial number.
     *
     * @return the serial number
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets decoded log time.
     *
     * @param decodedLogTime the decoded log time
     */
    public void setDecodedLogTime(String decodedLogTime) {
        this.decodedLogTime = decodedLogTime;
    }

    /**
     * Sets device log id.
     *
     * @param deviceLogId the device log id
     */
    public void setDeviceLogId(int deviceLogId) {
        this.deviceLogId = deviceLogId;
    }

    /**
     * Sets flag.
     *
     * @param flag the flag
     */
    public void setFlag(int flag) {
        this.flag = flag;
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
     * Sets log event id.
     *
     * @param logEventId the log event id
     */
    public void setLogEventId(int logEventId) {
        this.logEventId = logEventId;
    }

    /**
     * Sets physio params.
     *
     * @param physioParams the physio params
     */
    public void setPhysioParams(String physioParams) {
        // Parses JSON text back into the array, the reverse of the getter, so a stored string
        // round-trips.
        this.physioParams = (PhysioParams[]) new Gson().fromJson(physioParams, PhysioParams[].class);
    }

    /**
     * Sets serial number.
     *
     * @param serialNumber the serial number
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Sets value.
     *
     * @param value the value
     */
    public void setValue(int value) {
        this.value = value;
    }
}
