package com.garrira.model;

import com.google.gson.annotations.SerializedName;

/**
 * The type Medication log.
 */
public class MedicationLog {

    /**
     * Fields marked transient are left out by Gson even though they carry a key name; only the
     * rest are sent or read.
     */
    @SerializedName(value = "Flag")
    private int Flag;

    /**
     * Local-only state, skipped when serialized.
     */
    @SerializedName(value = "IsDeleted")
    private transient int IsDeleted;

    @SerializedName(value = "Location")
    private String Location;

    @SerializedName(value = "LocationStatus")
    private int LocationStatus;

    /**
     * Database row id; transient, so it is never sent or read back.
     */
    @SerializedName(value = "Id")
    private transient int Id;

    @SerializedName(value = "SerialNumber")
    private String SerialNumber;

    @SerializedName(value = "LogTime")
    private String LogTime;

    /**
     * Event and log ids are held as strings here, unlike the int ids in other log types.
     */
    @SerializedName(value = "EventId")
    private String EventId;

    @SerializedName(value = "LogId")
    private String LogId;

    /**
     * Sync state is kept locally only.
     */
    @SerializedName(value = "IsSync")
    private transient int IsSync;

    @SerializedName(value = "IsUtc")
    private int IsUtc;

    /**
     * Serialized key "Value" maps to this field.
     */
    @SerializedName(value = "Value")
    private int OptValue;

    /**
     * Raw offset is local-only; the numeric offset below is the one serialized.
     */
    @SerializedName(value = "UtcOffsetRaw")
    private transient String UtcOffsetRaw;

    @SerializedName(value = "UtcOffset")
    private long UtcOffset;

    /**
     * Millisecond time kept locally alongside the string LogTime; the two are not checked against
     * each other.
     */
    @SerializedName(value = "LogTimeInMilli")
    private transient long LogTimeInMilli;

    @SerializedName(value = "physioParams")
    private PhysioParams[] physioParams;

    /**
     * Instantiates a new Medication log.
     *
     * @param SerialNumber      the serial number
     * @param time              the time
     * @param EventId           the event id
     * @param logId             the log id
     * @param isSync            the is sync
     * @param MedicationLogTableId the medication log table id
     * @param isUtc             the is utc
     * @param optValue          the opt value
     * @param utcOffsetRaw      the utc offset raw
     * @param utcOffset         the utc offset
     * @param logTimeInMilli    the log time in milli
     */
    public MedicationLog(String SerialNumber, String time, String EventId, String logId, int isSync,
                         int MedicationLogTableId, int isUtc, int optValue, String utcOffsetRaw, long utcOffset, long logTimeInMilli) {
        // Location and Flag are not set here and stay null and 0.
        super();
        this.SerialNumber = SerialNumber;
        this.LogTime = time;
        this.EventId = EventId;
        this.LogId = logId;
        this.IsSync = isSync;
        this.Id = MedicationLogTableId;
        this.IsUtc = isUtc;
        this.OptValue = optValue;
        this.UtcOffsetRaw = utcOffsetRaw;
        this.UtcOffset = utcOffset;
        this.LogTimeInMilli = logTimeInMilli;
        // Physio params start null and must be set separately.
        this.physioParams = null;
    }

    /**
     * Instantiates a new Medication log.
     */
    public MedicationLog() {
        // -1 marks a log with no database row yet; the other constructor takes the row id
        // directly.
        this.Id = -1;
    }

    /**
     * Gets event id.
     *
     * @return the event id
     */
    public String getEventId() {
        return EventId;
    }

    /**
     * Gets flag.
     *
     * @return the flag
     */
    public int getFlag() {
        return Flag;
    }

    /**
     * Gets is deleted.
     *
     * @return the is deleted
     */
    public int getIsDeleted() {
        return IsDeleted;
    }

    /**
     * Gets is sync.
     *
     * @return the is sync
     */
    public int getIsSync() {
        return IsSync;
    }

    /**
     * Gets is utc.
     *
     * @return the is utc
     */
    public int getIsUtc() {
        return IsUtc;
    }

    /**
     * Gets location.
     *
     * @return the location
     */
    public String getLocation() {
        return Location;
    }

    /**
     * Gets location status.
     *
     * @return the location status
     */
    public int getLocationStatus() {
        return LocationStatus;
    }

    /**
     * Gets log id.
     *
     * @return the log id
     */
    public String getLogId() {
        return LogId;
    }

    /**
     * Gets log time in milli.
     *
     * @return the log time in milli
     */
    public long getLogTimeInMilli() {
        return LogTimeInMilli;
    }

    /**
     * Gets medication log table id.
     *
     * @return the medication log table id
     */
    public int getMedicationLogTableId() {
        // Returns the row id; -1 when built with the empty constructor.
        return Id;
    }

    /**
     * Gets opt value.
     *
     * @return the opt value
     */
    public int getOptValue() {
        return OptValue;
    }

    /**
     * Gets medication parameter (if any)
     *
     * @return the medication parameter
     */
    public PhysioParams[] getPhysioParams() {
        return physioParams;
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
     * Gets time.
     *
     * @return the time
     */
    public String getTime() {
        return LogTime;
    }

    /**
     * Gets utc offset.
     *
     * @return the utc offset
     */
    public long getUtcOffset() {
        return UtcOffset;
    }

    /**
     * Gets utc offset raw.
     *
     * @return the utc offset raw
     */
    public String getUtcOffsetRaw() {
        return UtcOffsetRaw;
    }

    /**
     * Sets event id.
     *
     * @param eventId the event id
     */
    public void setEventId(String eventId) {
        this.EventId = eventId;
    }

    /**
     * Sets flag.
     *
     * @param flag the flag
     */
    public void setFlag(int flag) {
        this.Flag = flag;
    }

    /**
     * Sets is deleted.
     *
     * @param isDeleted the is deleted
     */
    public void setIsDeleted(int isDeleted) {
        this.IsDeleted = isDeleted;
    }

    /**
     * Sets is sync.
     *
     * @param isSync the is sync
     */
    public void setIsSync(int isSync) {
        this.IsSync = isSync;
    }

    /**
     * Sets is utc.
     *
     * @param isUtc the is utc
     */
    public void setIsUtc(int isUtc) {
        this.IsUtc = isUtc;
    }

    /**
     * Sets location.
     *
     * @param location the location
     */
    public void setLocation(String location) {
        this.Location = location;
    }

    /**
     * Sets location status.
     *
     * @param locationStatus the location status
     */
    public void setLocationStatus(int locationStatus) {
        this.LocationStatus = locationStatus;
    }

    /**
     * Sets log id.
     *
     * @param logId the log id
     */
    public void setLogId(String logId) {
        this.LogId = logId;
    }

    /**
     * Sets log time in milli.
     *
     * @param logTimeInMilli the log time in milli
     */
    public void setLogTimeInMilli(long logTimeInMilli) {
        this.LogTimeInMilli = logTimeInMilli;
    }

    /**
     * Sets medication log table id.
     *
     * @param medicationLogTableId the medication log table id
     */
    public void setMedicationLogTableId(int medicationLogTableId) {
        this.Id = medicationLogTableId;
    }

    /**
     * Sets opt value.
     *
     * @param optValue the opt value
     */
    public void setOptValue(int optValue) {
        this.OptValue = optValue;
    }

    /**
     * Sets medication parameter if any
     *
     * @param physioParams the medication parameter
     */
    public void setPhysioParams(PhysioParams[] physioParams) {
        this.physioParams = physioParams;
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
     * Sets time.
     *
     * @param time the time
     */
    public void setTime(String time) {
        this.LogTime = time;
    }

    /**
     * Sets utc offset.
     *
     * @param utcOffset the utc offset
     */
    public void setUtcOffset(long utcOffset) {
        this.UtcOffset = utcOffset;
    }

    /**
     * Sets utc offset raw.
     *
     * @param utcOffsetRaw the utc offset raw
     */
    public void setUtcOffsetRaw(String utcOffsetRaw) {
        this.UtcOffsetRaw = utcOffsetRaw;
    }

}
