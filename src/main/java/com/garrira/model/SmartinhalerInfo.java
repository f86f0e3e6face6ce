/*
 * Describes one inhaler device: serial, battery, clock, log range, firmware and feature states,
 * plus the raw device data. Gson maps it to and from JSON through the @SerializedName keys. The
 * full constructor fills every field from raw values. It turns the sync time string into epoch
 * milliseconds and works out reminder support from the reminder state name. The transient fields
 * are left out of Gson output and input, so they exist only in memory. The feature-state getters
 * turn a missing state into the NOT_SUPPORTED name.
 */
package com.garrira.model;

import com.google.gson.annotations.SerializedName;

/*
 * Generic device information object
 */

public class SmartinhalerInfo {
	/**
	 * Returned by the feature-state getters when no state was given; it equals a
	 * SmartinhalerFeatureState constant name, so valueOf accepts it.
	 */
	private static final String NOT_SUPPORTED = "NOT_SUPPORTED";
	@SerializedName("Id")
	private int Id;
	@SerializedName("SerialNumber")
	private String DeviceSerial;
	@SerializedName("BatteryVoltage")
	private String BatteryVoltage;
	@SerializedName("BatteryLevel")
	private int BatteryLevel;
	@SerializedName("LastSync")
	private long Rtc;
	@SerializedName("StartLogId")
	private int StartLogId; // Id of earliest log;
	@SerializedName("EndLogId")
	private int EndLogId; // Id of the last log recorded
	@SerializedName("FirmwareVersion")
	private String FirmwareVersion;
	@SerializedName("HardwareIdVersion")
	private String HardwareIdVersion;
	@SerializedName("DeviceName")
	private String DeviceName;
	@SerializedName("TotalLogs")
	private int TotalLogs;

	@SerializedName("MedicationName")
	private transient String MedicationName;
	@SerializedName("RemindersEnabled")
	private transient String mRemindersEnabled;
	@SerializedName("ReminderSupport")
	private transient boolean mReminderSupport;
	@SerializedName("InhalationEnabled")
	private transient String mInhalationEnabled;
	@SerializedName("OrientationSupport")
	private transient String mOrientationEnabled;
	/**
	 * Not transient and has an initializer, so every instance serializes this fixed value unless
	 * Gson deserialization replaces it with one from the JSON.
	 */
	@SerializedName("UploadSystemVersion")
	private String uploadSystemVersion = "a_" + "8.4.6-59";
	@SerializedName("DeviceModelNumber")
	private String mModelNumber;
	@SerializedName("AllData")
	private String allRawDeviceData;
	@SerializedName("DeviceType")
	private String DeviceType;
	@SerializedName("UtcOffsetInMilliseconds")
	private transient int mUtcOffsetInMilliseconds;

	/**
	 * Id starts at -1 until setDeviceInfoTableId assigns one; every other field keeps its Java
	 * default, so isReminderSupported is false.
	 */
	public SmartinhalerInfo() {
		Id = -1;
	}

	/**
	 * Stored as text, so 3000 becomes "3000".
	 */
	public void setBatteryVoltage(int batteryVoltage) {
		this.BatteryVoltage = "" + batteryVoltage;
	}

	public SmartinhalerInfo(String deviceSerial, String lastSync,
			int batteryVoltage, int batteryLevel, int startingLogId,
			int endingLogId, String firmwareVersion, String hardwareIdVersion, String deviceName, int totalLogs, String medicationName, String remindersEnabled, String orientationEnabled, String inhalationEnabled, String modelNumber, int utcOffsetInMilliseconds, String allRawDeviceData, String deviceType) {
		DeviceSerial = deviceSerial;
		BatteryVoltage = "" + batteryVoltage;
		BatteryLevel = batteryLevel;
		// lastSync must be a UTC yyMMddHHmmss string; if parsing fails, ConvertStringToDate
		// returns null and getTime() throws NullPointerException.
		Rtc = Util.ConvertStringToDate(lastSync).getTime();
		StartLogId = startingLogId;
		EndLogId = endingLogId;
		FirmwareVersion = firmwareVersion;
		HardwareIdVersion = hardwareIdVersion;
		DeviceName = deviceName;
		TotalLogs = totalLogs;
		MedicationName = medicationName;
		mRemindersEnabled = remindersEnabled;
		// True only for AVAILABLE or ENABLED, so "ENABLED" gives true while null or
		// "NOT_SUPPORTED" gives false; a name that is not a SmartinhalerFeatureState constant
		// makes valueOf throw IllegalArgumentException.
		mReminderSupport = (remindersEnabled != null &&
				(SmartinhalerFeatureState.valueOf(remindersEnabled) == SmartinhalerFeatureState.AVAILABLE ||
				SmartinhalerFeatureState.valueOf(remindersEnabled) == SmartinhalerFeatureState.ENABLED));
		mInhalationEnabled = inhalationEnabled;
		mOrientationEnabled = orientationEnabled;
		mModelNumber = modelNumber;
		mUtcOffsetInMilliseconds = utcOffsetInMilliseconds;
		this.allRawDeviceData = allRawDeviceData;
		DeviceType = deviceType;
	}

	public int getBatteryLevel() {
		return BatteryLevel;
	}

	public String getBatteryVoltage() {
		return BatteryVoltage;
	}

	public int getDeviceInfoTableId() {
		return Id;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	/**
	 * Parsed on every call; a serial that is null or not a decimal int throws
	 * NumberFormatException.
	 */
	public int getDeviceSerial() {
		return Integer.parseInt(DeviceSerial);
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public int getEndLogId() {
		return EndLogId;
	}

	public String getFirmwareVersion() {
		return FirmwareVersion;
	}

	public String getHardwareIdVersion() {
		return HardwareIdVersion;
	}

	public String getInhalationEnabled()
	{
		return (mInhalationEnabled == null) ? NOT_SUPPORTED : mInhalationEnabled;
	}

	public String getMedicationName()
	{
		return MedicationName;
	}

	public String getModelNumber()
	{
		return mModelNumber;
	}

	public String getOrientationEnabled()
	{
		return (mOrientationEnabled == null) ? NOT_SUPPORTED : mOrientationEnabled;
	}

	/**
	 * Unlike isReminderSupported, returns the raw state name, with NOT_SUPPORTED in place of null.
	 */
	public String getRemindersState() {
		return (mRemindersEnabled == null) ? NOT_SUPPORTED : mRemindersEnabled;
	}

	public long getRtc() {
		return Rtc;
	}

	public int getStartLogId() {
		return StartLogId;
	}

	public int getTotalLogs() {
		return TotalLogs;
	}

	public String getUploadSystemVersion() {
		return uploadSystemVersion;
	}

	public int getUtcOffsetInMilliseconds()
	{
		return mUtcOffsetInMilliseconds;
	}

	/**
	 * Set only by the full constructor; no setter recomputes it when the reminder state would
	 * change.
	 */
	public boolean isReminderSupported()
	{
		return mReminderSupport;
	}

	public void setBatteryLevel(int batteryLevel) {
		BatteryLevel = batteryLevel;
	}

	public void setDeviceInfoTableId(int id) {
		Id = id;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public void setDeviceSerial(String serialNumber) {
		DeviceSerial = serialNumber;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public void setEndLogId(int endingLogId) {
		EndLogId = endingLogId;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		FirmwareVersion = firmwareVersion;
	}

	public void setHardwareIdVersion(String hardwareIdVersion) {
		HardwareIdVersion = hardwareIdVersion;
	}

	public void setMedicationName(String medicationName)
	{
		MedicationName = medicationName;
	}

	public void setUtcOffsetInMilliseconds(int utcOffsetInMilliseconds)
	{
		mUtcOffsetInMilliseconds = utcOffsetInMilliseconds;
	}

	/**
	 * Epoch milliseconds, the same unit the constructor derives from the lastSync string.
	 */
	public void setRtc(long rtc) {
		Rtc = rtc;
	}

	public void setStartLogId(int startingLogId) {
		StartLogId = startingLogId;
	}

	public void setTotalLogs(int totalLogs) {
		TotalLogs = totalLogs;
	}
}
