/*
 * Holds a reminder's status, enabled flag, timestamp string and an ordered list of Alarm entries
 * for one serial number. parseXml fills it from tagged, comma-separated text: it strips the tags,
 * splits on commas and, when there are 8 or 9 tokens, appends four alarms in a fixed
 * weekday/weekend AM/PM order, using the ninth token as the timestamp. The init block stamps the
 * current UTC time and allows timestamp updates. equals compares serial number, status, enabled
 * flag, timestamp and alarms in order, and ignores id.
 */
package com.garrira.model

import com.ixrovik.belredex.logging.ApplicationLogManager
import java.util.regex.Pattern

class SmartinhalerReminder {
    enum class ReminderStatus(val value: Int) {
        Pending(0),
        Applied(1),
        Discarded(2),
        Supersede(3);

        companion object {
            /**
             * Maps a raw status value to its ReminderStatus; unknown values map to Discarded
             */
            @JvmStatic
            fun valueOf(statusInt: Int): ReminderStatus {
                // Value 2 and any unknown value, such as -1, both give Discarded. This overload
                // takes an Int and is separate from the enum's built-in valueOf(String).
                when (statusInt) {
                    0 -> return Pending
                    1 -> return Applied
                    3 -> return Supersede
                    else -> return Discarded
                }
            }
        }
    }

    var id: String? = null
    var serialNumber: String? = null

    /**
     * Starts as an empty list in init. addAlarm recreates it if it has been set to null, and the
     * alarms getter exposes this same list.
     */
    private var mAlarms: MutableList<Alarm>? = null

    var reminderStatus: ReminderStatus
    private var mIsEnabled: Boolean
    private var mTimeStamp: String? = null
    private var mEnableTimestampUpdate: Boolean

    init {
        mAlarms = ArrayList()
        reminderStatus = ReminderStatus.Pending
        mIsEnabled = true


        // Initialise timestamp to current instant
        mTimeStamp = Util.GetCurrentUtcTimeInString()
        mEnableTimestampUpdate = true
    }

    val alarms: List<Alarm>?
        get() = mAlarms

    fun setReferenceId(id: String?) {
         this.id = id
    }

    fun setTimestamp(timestamp: String?) {
        // Writes only while mEnableTimestampUpdate is true; that flag can change only through the
        // private setter. An empty string is stored as null.
        if(true == mEnableTimestampUpdate)
            mTimeStamp = if (timestamp == null || timestamp == "") null else timestamp
    }

    private fun setEnableTimestampUpdate(mEnableTimestampUpdate: Boolean) {
        this.mEnableTimestampUpdate = mEnableTimestampUpdate
    }

    fun addAlarm(alarm: Alarm) {
        if (mAlarms == null) {
            mAlarms = ArrayList()
            ApplicationLogManager.warn("The alarm list is empty")
        }

        mAlarms!!.add(alarm)
    }

    val timestamp: String?
        get() = mTimeStamp

    val timestampInt: Long
        get() {
            // Gives epoch milliseconds from Date.time. A null, empty or unconvertible timestamp
            // gives 0.
            if (mTimeStamp == null) return 0L

            return if (mTimeStamp != "") Util.ConvertUtcStringToDate(mTimeStamp)?.time ?: 0L
            else 0L
        }

    val isEnabled: Boolean
        get() = mIsEnabled

    override fun equals(obj: Any?): Boolean {
        if (obj == null) {
            return false
        }
        if (SmartinhalerReminder::class.java != obj.javaClass) {
            return false
        }
        val other = obj as SmartinhalerReminder
        if (serialNumber != other.serialNumber || reminderStatus.value != other.reminderStatus.value || mIsEnabled != other.mIsEnabled) {
            return false
        }

        // A null timestamp is treated as "", so a reminder with null and one with "" compare equal
        // here.
        val tm1 = if (timestamp == null) "" else timestamp!!
        val tm2 = if (other.timestamp == null) "" else other.timestamp!!

        if (tm1 != tm2) return false

        // Alarms are compared by position, so the same alarms in a different order make the
        // reminders unequal.
        if (alarms!!.size != other.alarms!!.size) {
            return false
        }
        for (idx in alarms!!.indices) {
            if (alarms!![idx] != other.alarms!![idx]) {
                return false
            }
        }
        return true
    }

    fun parseXml(xml: String, serialNumber: String?, reminderEnabled: Boolean): Boolean {
        // Removes every tag, so "<a>0800</a>,<b>1</b>" becomes "0800,1".
        val p = Pattern.compile("<[^>]+>")
        val m = p.matcher(xml)
        val raw: CharSequence = m.replaceAll("") // Strip the tags
        val p2 = Pattern.compile(",")
        val list: List<String>

        val m2 = p2.matcher(raw)
        // Text with no comma becomes a single token. Otherwise each stretch between commas, empty
        // ones included, becomes a token, followed by the remainder after the last comma. For
        // example, "a,,b," gives a, "", b, "", and the trailing empty token is dropped below.
        if (!m2.find()) {
            list = listOf(raw.toString())
        } else {
            val matchList = ArrayList<String>(10)
            var regionStart = 0
            var regionEnd: Int
            do {
                regionEnd = m2.start()
                matchList.add(raw.subSequence(regionStart, regionEnd).toString())
                regionStart = m2.end()
            } while (m2.find())

            regionEnd = raw.length
            matchList.add(raw.subSequence(regionStart, regionEnd).toString())
            list = matchList
        }

        // Drop trailing empty tokens
        val tokens = list.dropLastWhile { it.isEmpty() }

        // Any other count returns false before any field is changed.
        if (tokens.size < 8 ||
            tokens.size > 9)
            return false


        // With 8 tokens the timestamp is set to null, replacing the one set in init.
        mTimeStamp = if(tokens.size == 9) {tokens[8]} else {null}
        this.serialNumber = serialNumber
        enableReminder(reminderEnabled)
        // Alarms are appended, not replaced, so a second successful parse leaves eight alarms.
        // Each odd-index token is converted with toInt. A non-numeric token throws
        // NumberFormatException after the timestamp, serial number and enabled flag have already
        // been set, and possibly after earlier alarms have been added.
        mAlarms!!.add(Alarm(Alarm.AlarmType.WeekdayAm, tokens[1].toInt(), tokens[0]))
        mAlarms!!.add(Alarm(Alarm.AlarmType.WeekdayPm, tokens[3].toInt(), tokens[2]))
        mAlarms!!.add(Alarm(Alarm.AlarmType.WeekendAm, tokens[5].toInt(), tokens[4]))
        mAlarms!!.add(Alarm(Alarm.AlarmType.WeekendPm, tokens[7].toInt(), tokens[6]))
        return true
    }

    fun enableReminder(isEnabled: Boolean) {
        mIsEnabled = isEnabled
    }
}
