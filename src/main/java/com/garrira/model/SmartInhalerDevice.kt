/*
 * Holds the state of one smart inhaler: identity, battery, clock, log id range, versions, UTC
 * offset and three feature states. The three short constructors fill in defaults and chain into
 * the full constructor that takes the UTC offset as a string, which parses it with
 * UtcOffsetParser. The other full constructor takes the offset already in milliseconds and stores
 * an empty raw offset. The companion's deviceInfoToState overloads turn flag strings into the
 * SmartinhalerFeatureState values the constructors take, and getFeatureState reads them back by
 * feature type.
 */
package com.garrira.model

import util.UtcOffsetParser

import android.bluetooth.BluetoothDevice

import java.util.Date

/**
 * The class has no primary constructor, so every property without an initializer must be assigned
 * in each of the two full constructors. A new field needs an assignment in both of them or an
 * initializer here.
 */
class SmartInhalerDevice {
    @JvmField var serialNumber: String
    @JvmField var batteryLevel: Int
    @JvmField var deviceClock: Date
    @JvmField var startLogId: Int
    @JvmField var endLogId: Int
    @JvmField var firmwareVersion: String?
    @JvmField var deviceName: String?
    @JvmField var type: String?
    @JvmField var totalLogs: Int
    @JvmField var hardwareVersion: String?
    @JvmField var utcOffsetRaw: String?
    @JvmField var utcOffsetInMilliseconds: Int
    /**
     * address, supportReminder, reminderEnabled and bluetoothDevice are set by no constructor, so
     * they keep these initial values until a caller assigns them.
     */
    @JvmField var address: String? = null
    @JvmField var batteryVoltage: String?
    @JvmField var medicationName: String?
    @JvmField var supportReminder: Boolean = false
    @JvmField var reminderEnabled: Boolean = false
    @JvmField var reminderState: SmartinhalerFeatureState
    @JvmField var orientationDetectionState: SmartinhalerFeatureState
    @JvmField var inhalationDetectionState: SmartinhalerFeatureState
    @JvmField var hardwareModel: String?
    @JvmField var bluetoothDevice: BluetoothDevice? = null
    @JvmField var connectionErrorDetected: Boolean
    @JvmField var rawDeviceData: String?

    constructor() : this(
        "", 0, Date(), 0, 0, "", "", 0, "", "", "", "",
        SmartinhalerFeatureState.NOT_SUPPORTED,
        SmartinhalerFeatureState.NOT_SUPPORTED,
        SmartinhalerFeatureState.NOT_SUPPORTED,
        "", false, "", ""
    )

    /**
     * Defaults everything except serial number, battery level and clock. The empty-string UTC
     * offset makes overload resolution pick the String-offset constructor, so UtcOffsetParser runs
     * here too.
     */
    constructor(serial_number: String?, battery_level: Int, device_clock: Date) : this(
        serial_number, battery_level, device_clock, 0, 0, "", "", 0, "", "", "", "",
        SmartinhalerFeatureState.NOT_SUPPORTED,
        SmartinhalerFeatureState.NOT_SUPPORTED,
        SmartinhalerFeatureState.NOT_SUPPORTED,
        "", false, "", ""
    )

    /**
     * Same defaults as above, with battery level 0 and deviceClock set to the current time by
     * Date().
     */
    constructor(serial_number: String?) : this(
        serial_number, 0, Date(), 0, 0, "", "", 0, "", "", "", "",
        SmartinhalerFeatureState.NOT_SUPPORTED,
        SmartinhalerFeatureState.NOT_SUPPORTED,
        SmartinhalerFeatureState.NOT_SUPPORTED,
        "", false, "", ""
    )

    /**
     * Callers must follow this parameter order, which differs from the field order:
     * inhalationState comes before orientationState, hardwareVersion sits after medicationName,
     * and modelNumber is stored in hardwareModel.
     */
    constructor(
        serial_number: String?,
        battery_level: Int,
        device_clock: Date,
        start_log_id: Int,
        end_log_id: Int,
        firmware_version: String?,
        device_name: String?,
        total_logs: Int,
        utc_offset: String?,
        batteryVoltage: String?,
        medicationName: String?,
        hardwareVersion: String?,
        reminderState: SmartinhalerFeatureState,
        inhalationState: SmartinhalerFeatureState,
        orientationState: SmartinhalerFeatureState,
        modelNumber: String?,
        connectionErrorDetected: Boolean,
        allRawDeviceData: String?,
        type: String?
    ) {
        // Serial number, firmware version, device name, battery voltage and medication name go
        // through Util.getSafeString. hardwareVersion, hardwareModel, rawDeviceData, type and the
        // raw offset are stored as passed.
        serialNumber = Util.getSafeString(serial_number)
        batteryLevel = battery_level
        deviceClock = device_clock
        startLogId = start_log_id
        endLogId = end_log_id
        firmwareVersion = Util.getSafeString(firmware_version)
        this.hardwareVersion = hardwareVersion
        deviceName = Util.getSafeString(device_name)
        totalLogs = total_logs
        utcOffsetRaw = utc_offset
        this.batteryVoltage = Util.getSafeString(batteryVoltage)
        this.medicationName = Util.getSafeString(medicationName)
        this.orientationDetectionState = orientationState
        this.inhalationDetectionState = inhalationState
        this.reminderState = reminderState
        this.hardwareModel = modelNumber
        // The offset is derived from the same string kept in utcOffsetRaw above, with the parser's
        // result narrowed by toInt().
        utcOffsetInMilliseconds = UtcOffsetParser.parse(utc_offset).toInt()
        this.connectionErrorDetected = connectionErrorDetected
        this.rawDeviceData = allRawDeviceData
        this.type = type
    }

    /**
     * Used when the offset is already in milliseconds: it is stored as given, the parser is not
     * called, and utcOffsetRaw is set to an empty string.
     */
    constructor(
        serial_number: String?,
        battery_level: Int,
        device_clock: Date,
        start_log_id: Int,
        end_log_id: Int,
        firmware_version: String?,
        device_name: String?,
        total_logs: Int,
        utc_offset: Int,
        batteryVoltage: String?,
        medicationName: String?,
        hardwareVersion: String?,
        reminderState: SmartinhalerFeatureState,
        inhalationState: SmartinhalerFeatureState,
        orientationState: SmartinhalerFeatureState,
        modelNumber: String?,
        connectionErrorDetected: Boolean,
        allRawDeviceData: String?,
        type: String?
    ) {
        serialNumber = Util.getSafeString(serial_number)
        batteryLevel = battery_level
        deviceClock = device_clock
        startLogId = start_log_id
        endLogId = end_log_id
        firmwareVersion = Util.getSafeString(firmware_version)
        this.hardwareVersion = hardwareVersion
        deviceName = Util.getSafeString(device_name)
        totalLogs = total_logs
        utcOffsetRaw = ""
        utcOffsetInMilliseconds = utc_offset
        this.batteryVoltage = Util.getSafeString(batteryVoltage)
        this.medicationName = Util.getSafeString(medicationName)
        this.orientationDetectionState = orientationState
        this.inhalationDetectionState = inhalationState
        this.reminderState = reminderState
        this.hardwareModel = modelNumber
        this.connectionErrorDetected = connectionErrorDetected
        this.rawDeviceData = allRawDeviceData
        this.type = type
    }

    /**
     * Maps each of the three listed feature types to its stored state. Any other
     * SmartinhalerFeatureType yields null, so callers must handle a null result.
     */
    fun getFeatureState(feature: SmartinhalerFeatureType): SmartinhalerFeatureState? {
        return when (feature) {
            SmartinhalerFeatureType.INHALATION_DETECTION -> inhalationDetectionState
            SmartinhalerFeatureType.ORIENTATION_DETECTION -> orientationDetectionState
            SmartinhalerFeatureType.REMINDERS -> reminderState
            else -> null
        }
    }

    /**
     * Derived from reminderState alone and true only for ENABLED. It is independent of the
     * reminderEnabled field, which no constructor sets.
     */
    fun isReminderEnabled(): Boolean {
        return getFeatureState(SmartinhalerFeatureType.REMINDERS) == SmartinhalerFeatureState.ENABLED
    }

    /**
     * Includes every field except rawDeviceData; null strings print as null.
     */
    override fun toString(): String {
        return "SmartInhalerDevice{" +
                "serialNumber='" + serialNumber + '\'' +
                ", batteryLevel=" + batteryLevel +
                ", deviceClock=" + deviceClock +
                ", startLogId=" + startLogId +
                ", endLogId=" + endLogId +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + type + '\'' +
                ", totalLogs=" + totalLogs +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", utcOffsetRaw='" + utcOffsetRaw + '\'' +
                ", utcOffsetInMilliseconds=" + utcOffsetInMilliseconds +
                ", address='" + address +
                ", batteryVoltage='" + batteryVoltage + '\'' +
                ", medicationName='" + medicationName + '\'' +
                ", supportReminder=" + supportReminder +
                ", reminderEnabled=" + reminderEnabled +
                ", reminderState=" + reminderState +
                ", orientationDetectionState=" + orientationDetectionState +
                ", inhalationDetectionState=" + inhalationDetectionState +
                ", connectionErrorDetected=" + connectionErrorDetected +
                ", hardwareModel='" + hardwareModel + '\'' +
                ", bluetoothDevice=" + bluetoothDevice +
                '}'
    }

    /**
     * Both overloads check the parent element length first, so a length of zero or below gives
     * NOT_SUPPORTED before any flag is read.
     */
    companion object {
        // A single flag: "0" means available, "1" means enabled.
        @JvmStatic
        fun deviceInfoToState(parentElementLength: Int, childValue: String?): SmartinhalerFeatureState {
            // Example: a parent length of 3 with "1" gives ENABLED, with "0" gives AVAILABLE, and
            // with "2", null or "" gives NOT_SUPPORTED. A parent length of 0 gives NOT_SUPPORTED
            // whatever the child value.
            return if (parentElementLength <= 0) return SmartinhalerFeatureState.NOT_SUPPORTED
            else if (childValue == null || childValue.length == 0) return SmartinhalerFeatureState.NOT_SUPPORTED
            else if (childValue == "0") return SmartinhalerFeatureState.AVAILABLE
            else if (childValue == "1") return SmartinhalerFeatureState.ENABLED
            else SmartinhalerFeatureState.NOT_SUPPORTED
        }

        // Separate supported and enabled flags, each "0" or "1".
        @JvmStatic
        fun deviceInfoToState(parentElementLength: Int, supported: String?, enabled: String): SmartinhalerFeatureState {
            // Example: supported "1" with enabled "0" gives AVAILABLE, and "1" with "1" gives
            // ENABLED. Supported "0" gives NOT_SUPPORTED whatever enabled holds, and "1" with any
            // other enabled value falls through to NOT_SUPPORTED.
            return if (parentElementLength <= 0) return SmartinhalerFeatureState.NOT_SUPPORTED
            else if (supported == null || supported.length == 0) return SmartinhalerFeatureState.NOT_SUPPORTED
            else if ((supported == "1") && (enabled == "0")) return SmartinhalerFeatureState.AVAILABLE
            else if ((supported == "0")) return SmartinhalerFeatureState.NOT_SUPPORTED
            else if ((supported == "1") && (enabled == "1")) return SmartinhalerFeatureState.ENABLED
            else SmartinhalerFeatureState.NOT_SUPPORTED
        }
    }
}
