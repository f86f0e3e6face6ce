/*
 * Holds one inhaler event record. The three full constructors copy the raw fields, map the numeric
 * event id to a LogType through getLogForValue, start with no location and status ToBeMapped, and
 * finish by calling decodeValueField. That call reads the flag bits to set isClockSet,
 * inhalationResult and orientationResult. The fourth constructor turns the raw offset string into
 * utcOffsetInMilliseconds and delegates to the second. Because the two results are lateinit and
 * only assigned in decodeValueField, logType and flag must be set before that call.
 */
package com.garrira.model

import util.UtcOffsetParser
import android.location.Location
import java.util.Date

class SmartInhalerLog {

    enum class LocationStatus(val value: Int) {
        ServiceDisabled(0),
        ToBeMapped(1),
        LocationMapped(2),
        LocationNotAvailable(3)
    }

    enum class Category {
        PHYSIOLOGICAL,
        ALL
    }
    @JvmField var logId : Int
    @JvmField var eventId : Int
    @JvmField var backDate : Long
    @JvmField var utcOffsetInMilliseconds : Int
    /**
     * Starts at 0. decodeValueField then overwrites it with 1 or 0 from flag bit 64.
     */
    @JvmField var isClockSet : Int = 0
    @JvmField var isUtc : Int
    @JvmField var logTime : Date
    @JvmField var deviceSerialNumber : String
    @JvmField var logType : LogType
    @JvmField var serialNumber : String
    @JvmField var isSync : Int
    @JvmField var location : Location? = null
    @JvmField var locationStatus : LocationStatus
    @JvmField var optValue : Int
    /**
     * Reading either lateinit result before decodeValueField has run throws
     * UninitializedPropertyAccessException. Every constructor assigns them as its last step.
     */
    lateinit var inhalationResult : SmartinhalerLogInhalationResult
    lateinit var orientationResult : SmartinhalerLogOrientationResult
    @JvmField var utcOffsetRaw: String? = null

    @JvmField var physioParams: Array<PhysioParams>? = null

    @JvmField var flag = 0

    constructor(logTime: Date, eventId: Int, logId: Int, isUtc: Int,
                serialNumber: String, isSync: Int, optValue: Int, utcOffsetRaw: String?,
                utcOffsetInMilliseconds: Int, backDateOffset: Long, flag: Int,
                physioParams: Array<PhysioParams>?) {
        this.logTime = logTime
        // Must run before decodeValueField, because both result checks compare logType against
        // Medication.
        this.logType = getLogForValue(eventId)
        this.logId = logId
        this.eventId = eventId
        this.isUtc = isUtc
        this.serialNumber = serialNumber
        // Both serial fields start with the same argument value.
        this.deviceSerialNumber = serialNumber
        this.isSync = isSync
        this.location = null
        this.locationStatus = LocationStatus.ToBeMapped
        this.optValue = optValue
        this.utcOffsetRaw = utcOffsetRaw
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds
        this.backDate = backDateOffset
        this.flag = flag
        this.physioParams = physioParams
        decodeValueField()
    }

    constructor(logTime: Date, eventId: Int, logId: Int, isUtc: Int, serialNumber: String,
                isSync: Int, optValue: Int, utcOffsetRaw: String?,
                utcOffsetInMilliseconds: Int, backDateOffset: Long, flag: Int) {
        this.logTime = logTime
        this.logType = getLogForValue(eventId)
        this.logId = logId
        this.eventId = eventId
        this.isUtc = isUtc
        this.serialNumber = serialNumber
        this.deviceSerialNumber = serialNumber
        this.isSync = isSync
        this.location = null
        this.locationStatus = LocationStatus.ToBeMapped
        this.optValue = optValue
        this.utcOffsetRaw = utcOffsetRaw
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds
        this.backDate = backDateOffset
        this.flag = flag
        this.physioParams = null
        decodeValueField()
    }

    /**
     * This overload takes no raw offset string, so utcOffsetRaw keeps its null default.
     */
    constructor(logTime: Date, eventId: Int, logId: Int, isUtc: Int,
                serialNumber: String, isSync: Int, optValue: Int,
                utcOffsetInMilliseconds: Int, backDateOffset: Long, flag: Int)
    {
        this.logTime = logTime
        this.logType = getLogForValue(eventId)
        this.logId = logId
        this.eventId = eventId
        this.isUtc = isUtc
        this.serialNumber = serialNumber
        this.deviceSerialNumber = serialNumber
        this.isSync = isSync
        this.location = null
        this.locationStatus = LocationStatus.ToBeMapped
        this.optValue = optValue
        this.utcOffsetInMilliseconds = utcOffsetInMilliseconds
        this.backDate = backDateOffset
        this.flag = flag
        physioParams = null
        decodeValueField()
    }

    /**
     * The offset is the value of UtcOffsetParser.parse(utcOffset) multiplied by isUtc and then
     * truncated by toInt. With isUtc 0 the offset is 0 whatever the string holds; with isUtc 1 it
     * is the parsed value. Here timeStamp is passed on as logId, valueByte as optValue and
     * flagByte as flag.
     */
    constructor(t: Date, eventId: Int, timeStamp: Int, isUtc: Int, serialNumber: String,
                isSync: Int, valueByte: Int, utcOffset: String?,
                backDateOffset: Long, flagByte: Int) :
            this(t, eventId, timeStamp, isUtc, serialNumber, isSync, valueByte, utcOffset,
            (UtcOffsetParser.parse(utcOffset) * isUtc).toInt(),
                backDateOffset, flagByte)

    /**
     * Returns true only when every bit of the mask is set in flag. For example, flag 5 (binary
     * 101) has bit 1 but not bit 2.
     */
    private fun flagHasBit(bit : Int) : Boolean {
        return (flag and bit) == bit
    }

    /**
     * Any type other than Medication, Medication2 included, gives NOT_APPLICABLE_FOR_LOG_TYPE. The
     * valid bit is read only when the enabled bit is set. Flag 3 gives VALID, flag 1 gives
     * INVALID, and flag 2 gives NOT_ENABLED.
     */
    private fun checkInhalationResult(): SmartinhalerLogInhalationResult {
        if (logType != LogType.Medication) {
            return SmartinhalerLogInhalationResult.NOT_APPLICABLE_FOR_LOG_TYPE
        }
        return if (flagHasBit(BitFlagInhalationEnabled)) {
            if (flagHasBit(BitFlagInhalationValid)) SmartinhalerLogInhalationResult.VALID else SmartinhalerLogInhalationResult.INVALID
        } else {
            SmartinhalerLogInhalationResult.NOT_ENABLED
        }
    }

    /**
     * Same scheme as the inhalation check, using bits 4 and 8. Flag 12 gives VALID, flag 4 gives
     * INVALID, and flag 8 gives NOT_ENABLED.
     */
    private fun checkOrientationResult(): SmartinhalerLogOrientationResult {
        if (logType != LogType.Medication) {
            return SmartinhalerLogOrientationResult.NOT_APPLICABLE_FOR_LOG_TYPE
        }

        return if (flagHasBit(BitFlagOrientationEnabled)) {
            if (flagHasBit(BitFlagOrientationValid)) SmartinhalerLogOrientationResult.VALID else SmartinhalerLogOrientationResult.INVALID
        } else {
            SmartinhalerLogOrientationResult.NOT_ENABLED
        }
    }

    /**
     * Derives the clock state and the inhalation and
     * orientation results from the flag bits.
     */
    private fun decodeValueField() {
        isClockSet = if (isClockSet(flag)) 1 else 0
        inhalationResult = checkInhalationResult()
        orientationResult = checkOrientationResult()
    }

    // Unknown event ids map to EventTypeNotSupported
    private fun getLogForValue(v: Int): LogType {
        // Scans the enum in declaration order and returns the first entry whose value matches. Ids
        // that are not listed, such as 5 or 9, fall through to EventTypeNotSupported.
        for (type in LogType.values()) {
            if (type.value == v) {
                return type
            }
        }
        return LogType.EventTypeNotSupported
    }

    companion object {
        // Flag bits
        private const val BitFlagInhalationEnabled = 1 // 1 << 0
        private const val BitFlagInhalationValid = 2 // 1 << 1
        private const val BitFlagOrientationEnabled = 4 // 1 << 2
        private const val BitFlagOrientationValid = 8 // 1 << 3
        /**
         * isClockSet below passes the literal 64, which equals this constant.
         */
        private const val BitFlagClockSet = 64 // 1 << 6

        /**
         * Static form of the instance flagHasBit, so it can be used without an instance.
         */
        private fun flagHasBit(bit : Int, flag: Int) : Boolean {
            return (flag and bit) == bit
        }

        @JvmStatic
        fun isClockSet(flag: Int) : Boolean {
            return flagHasBit(64, flag)
        }
    }

    fun logTimeAsString(): String {
        // The string format is whatever Util.ConvertDateToUTCString produces.
        return Util.ConvertDateToUTCString(logTime)
    }

    /**
     * Each value is the numeric event id matched by getLogForValue. An id of 0 maps directly to
     * EventTypeNotSupported.
     */
    enum class LogType( val value: Int)
    {
        // Medical
        EventTypeNotSupported(0),
        Medication(1),

        // General
        PowerUp(2),
        LowBattery(3),
        BatteryFlat(4),

        // Inhaler
        DoseCounterInstalled(6),
        NonDoseCounterInstalled(7),
        InhalerRemoved(8),
        DoseCounterFault(10),
        DPIInstalled(13),
        DPIOpened(14),
        DPIClosed(15),
        RotateAnticlockwise(25),
        /**
         * 0x18 is 24, one below RotateAnticlockwise.
         */
        RotateClockwise(0x18),
        AbnormalLog(56),

        Medication2(64),

        // Inhalation pattern
        RespirationFlow(101),
        RespirationTiming(102),
        ShakeDetect(103),

        // RESPIMAT Inhaler
        RespimatInhalerInstalled(259),
        RespimatInhalerRemoved(262),

        // ELLIPTA Inhaler
        InhalerInstalled (264),
        CapOn (265),
        CapOff (272),

        //Mobile logs
        BlePaired(512),
        BthClassicPaired(513);
    }

}
