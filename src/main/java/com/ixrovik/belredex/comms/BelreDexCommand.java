/*
 * Describes one request for the inhaler device and turns it into the bytes sent over the link. A
 * static factory fills the fields a command type needs, toCommandString picks a tagged text for
 * that type, toRawBytes encodes it, and toBytes wraps it in start and end markers with a checksum.
 * Reminder and daylight-saving types build their text from the reminder's alarms or from the time
 * zone's transitions around the current time, so their text can change with when it is built.
 */
package com.ixrovik.belredex.comms;

import com.garrira.model.Alarm;
import com.garrira.model.DaylightSavingInfo;
import com.garrira.model.SmartinhalerReminder;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import util.UtcOffsetParser;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

public class BelreDexCommand {

    /**
     * The numeric code is stored on each constant, but toCommandString chooses the text by the
     * constant itself, not by this number.
     */
    public enum CommandType {
        GET_DEVICE_INFO     (0xC8), // Device Info Request
        SET_RTC             (0x12C),
        GET_RTC             (0x15E),
        SET_UTC_OFFSET      (0x1F4),
        GET_LOGS            (0x64),
        SET_DAYLIGHT_SAVING (0x131),
        CLEAR_DATA_FLAG     (0x0190), // Clear Device Data
        UPDATE_REMINDER     (0x0258),
        ENABLE_REMINDER     (0x0259),
        DISABLE_REMINDER    (0x025A),
        GET_REMINDER        (0x025B),
        SET_LED_ON          (0x03E8),
        SET_LED_OFF         (0x03E9),
        GET_BATTERY_INFO    (0x02BC), // Battery Status
        GET_DEVICE_ADDRESS  (0x00E6);

        public final int code;

        CommandType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 1000 × 60 × 60 × 24 × 365 = 31,536,000,000 ms, a 365-day year; the long literal makes the
     * whole product long so it cannot overflow int.
     */
    public static long ONE_YEAR_MILLIS = 1000L * 60 * 60 * 24 * 365;
    /**
     * Milliseconds taken off a daylight-start instant so its calendar fields are read just before
     * the clock jumps.
     */
    public static int DAYLIGHT_ADJUST_MILLIS = 1000;

    /**
     * Each factory sets only the fields its type reads and leaves the rest at 0 or null.
     */
    public CommandType type;
    public int startIndex;
    public int count;
    public String rtc;
    public String utcOffset;
    public SmartinhalerReminder reminder;
    public TimeZone timeZone;

    public BelreDexCommand(
            CommandType type,
            int startIndex,
            int count,
            String rtc,
            String utcOffset,
            SmartinhalerReminder reminder,
            TimeZone timeZone) {
        this.type = type;
        this.startIndex = startIndex;
        this.count = count;
        this.rtc = rtc;
        this.utcOffset = utcOffset;
        this.reminder = reminder;
        this.timeZone = timeZone;
    }

    public CommandType getType() {
        return this.type;
    }

    public byte[] toRawBytes() {
        // String.getBytes() uses the platform default charset; every fixed tag here is ASCII, one
        // byte per character.
        return  this.toCommandString().getBytes();
    }

    // Frame: 0xFE, command bytes, 0xFF, 16-bit checksum (high byte first)
    public byte[] toBytes() {
        byte[] rawBytes = this.toRawBytes();
        byte[] command = new byte[rawBytes.length + 4];
        command[0] = (byte) 0xFE;
        System.arraycopy(rawBytes, 0, command, 1, rawBytes.length);
        command[rawBytes.length+1] = (byte) 0xFF;
        // The checksum covers only the payload bytes, not the markers, and only its low 16 bits
        // are written.
        long checkSum = UtcOffsetParser.checksum(rawBytes);
        command[rawBytes.length+2] = (byte) ((checkSum >> 8) & 0xFF);
        command[rawBytes.length+3] = (byte) (checkSum & 0xFF);
        return command;
    }

    public String toCommandString() {
        // Every current constant has a case, so default is reached only if a constant is added
        // without one; a null type throws NullPointerException from the switch.
        switch (this.getType()) {
            case GET_LOGS:
                // getLogs(10, 5) gives "<REQ_LOGS>10,5</REQ_LOGS>".
                return String.format("<REQ_LOGS>%s,%s</REQ_LOGS>", this.startIndex, this.count);
            case GET_DEVICE_INFO:
                return "<REQ__ALL></REQ__ALL>";
            case GET_BATTERY_INFO:
                return "<REQ_BLEV></REQ_BLEV>";
            case CLEAR_DATA_FLAG:
                return "<CLR_ADVF></CLR_ADVF>";
            case SET_RTC:
                // rtc and utcOffset are inserted as given without checks; a null value is
                // formatted as the text "null".
                return String.format("<SET__RTC>%s</SET__RTC>", this.rtc);
            case SET_UTC_OFFSET:
                return String.format("<SET_OFFSET>%s</SET_OFFSET>", this.utcOffset);
            case SET_LED_ON:
                return "<LED_TEST>1</LED_TEST>";
            case SET_LED_OFF:
                return "<LED_TEST>0</LED_TEST>";
            case GET_DEVICE_ADDRESS:
                return "<REQ_IEEEADDR></REQ_IEEEADDR>";
            case UPDATE_REMINDER:
                return this.buildReminderCommand();
            case ENABLE_REMINDER:
                return this.buildEnableRemindersCommand(true);
            case DISABLE_REMINDER:
                return this.buildEnableRemindersCommand(false);
            case SET_DAYLIGHT_SAVING:
                return this.buildDaylightSavingCommand();
            case GET_REMINDER:
                return "<GET_REMDRS></GET_REMDRS>";
            case GET_RTC:
                return "<REQ__RTC></REQ__RTC>" ;
            default:
                return "";
        }
    }

    public final String buildEnableRemindersCommand(boolean enabled) {
        return enabled
            ? "<EN_REMDRS>1</EN_REMDRS>"
            : "<EN_REMDRS>0</EN_REMDRS>";
    }

    public final String buildReminderCommand() {
        // Sorts the list from getAlarms by Alarm's natural order before taking indexes 0 to 3;
        // fewer than four alarms throws IndexOutOfBoundsException and a null reminder throws
        // NullPointerException.
        Collections.sort(this.reminder.getAlarms());
        // Yields "<SET_REMDRS>t0,d0,t1,d1,t2,d2,t3,d3</SET_REMDRS>", with ",ts" before the closing
        // tag when a timestamp is set; the suffix carries its own comma.
        return String.format("<SET_REMDRS>%s,%s,%s,%s%s</SET_REMDRS>",
                formatAlarm(this.reminder.getAlarms().get(0)),
                formatAlarm(this.reminder.getAlarms().get(1)),
                formatAlarm(this.reminder.getAlarms().get(2)),
                formatAlarm(this.reminder.getAlarms().get(3)),
                getReminderTimestampSuffix(this.reminder));
    }

    public final String getReminderTimestampSuffix(SmartinhalerReminder reminder) {
        // With no timestamp the suffix is empty and the text ends after the fourth alarm.
        if (reminder.getTimestamp() == null) {
            return "";
        } else {
            return String.format(",%s", reminder.getTimestamp());
        }
    }

    public final String formatAlarm(Alarm alarm) {
        // Each alarm adds two values, time then prescribed dose count, in their toString forms.
        return String.format("%s,%s", alarm.getAlarmTime(), alarm.getPrescribedMedicationDoses());
    }

    public final String buildDaylightSavingCommand() {
        // A zone without daylight time yields all-zero info for both ends.
        DaylightSavingInfo beginning = this.getDaylightSavingInfo(true);
        DaylightSavingInfo ending = this.getDaylightSavingInfo(false);

        // Eleven fields: end month, start month, two fixed "00", end weekday, start weekday, end
        // week, start week, end hour, start hour, then a flag. The flag is "01" when the end month
        // is later, e.g. start 3 and end 11, and "00" when the period wraps the year end (start
        // 10, end 4) or both months are 0.
        return String.format("<SET_DSBLOCK>%s%s%s%s%s%s%s%s%s%s%s</SET_DSBLOCK>",
                DaylightSavingInfo.toString(ending.MonthOfYear),
                DaylightSavingInfo.toString(beginning.MonthOfYear),
                "00",
                "00",
                DaylightSavingInfo.toString(ending.DayOfWeek),
                DaylightSavingInfo.toString(beginning.DayOfWeek),
                DaylightSavingInfo.toString(ending.WeekOfMonth),
                DaylightSavingInfo.toString(beginning.WeekOfMonth),
                DaylightSavingInfo.toString(ending.HourOfDay),
                DaylightSavingInfo.toString(beginning.HourOfDay),
                ending.MonthOfYear > beginning.MonthOfYear
                        ? "01"
                        : "00"
        );
    }

    public final DaylightSavingInfo getDaylightSavingInfo(boolean daylightBeginning) {
        // Needs a non-null timeZone, which only setDaylightSaving supplies; zones without daylight
        // time skip all transition lookups.
        if (!this.timeZone.useDaylightTime()) {
            return new DaylightSavingInfo(0, 0, 0, 0, false);
        }
        DateTimeZone config = DateTimeZone.forTimeZone(this.timeZone);
        long now = System.currentTimeMillis();
        // In standard time now, the next transition starts daylight time and the previous one ended
        // it; in daylight time it is the other way round.
        boolean inStandardTime = config.getOffset(now) == config.getStandardOffset(now);
        long dst_start = inStandardTime ? config.nextTransition(System.currentTimeMillis()) : config.previousTransition(System.currentTimeMillis());
        long dst_end = inStandardTime ? config.previousTransition(System.currentTimeMillis()) : config.nextTransition(System.currentTimeMillis());

        // new DateTime(long) uses the JVM default zone; withZone shows the same instant in
        // timeZone so hour and minute are local to it.
        DateTime event = new DateTime(daylightBeginning ? dst_start : dst_end);
        DateTime es = event.withZone(config);

        if (daylightBeginning) {
            // A change at 02:00 standard time reads 03:00 at its instant; one second earlier reads
            // 01:59:59, which the minute rounding below turns into hour 2.
            if (DAYLIGHT_ADJUST_MILLIS != 0) {
                es = es.minusMillis(DAYLIGHT_ADJUST_MILLIS);
            }
        }
        Calendar calendar = Calendar.getInstance(this.timeZone);
        // Weeks start Monday and one day is enough for a first week, so the week holding the 1st
        // is week 1; Calendar recomputes fields on get, so setting this after setTime still
        // applies.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(es.toDate());
        calendar.setMinimalDaysInFirstWeek(1);
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        // Weeks 4 and later all become 5; weeks 1 to 3 keep their number.
        weekOfMonth = weekOfMonth >= 4 ? 5 : weekOfMonth;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12, March being 3.
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; modulo 7 keeps Sunday 1 through Friday 6 and
        // turns Saturday into 0.
        dayOfWeek = dayOfWeek % 7;
        int hourOfDay = es.getHourOfDay();
        // Any nonzero minute rounds up, so 01:59 becomes 2; modulo 24 then wraps 23:30 to 0.
        hourOfDay += (es.getMinuteOfHour() > 0 ? 1 : 0);
        hourOfDay = hourOfDay % 24;

        return new DaylightSavingInfo(monthOfYear, dayOfWeek, weekOfMonth, hourOfDay, true);
    }

    public static BelreDexCommand getDeviceInfo() {
        return new BelreDexCommand(CommandType.GET_DEVICE_INFO, 0, 0, null, null, null, null);
    }
    public static BelreDexCommand getRtc() {
        return new BelreDexCommand(CommandType.GET_RTC, 0, 0, null, null, null, null);
    }

    public static BelreDexCommand setRtc(String rtc) {
        return new BelreDexCommand(CommandType.SET_RTC, 0, 0, rtc, null, null, null);
    }

    public static BelreDexCommand setUtcOffset(String utcOffset) {
        return new BelreDexCommand(CommandType.SET_UTC_OFFSET, 0, 0, null, utcOffset, null, null);
    }

    public static BelreDexCommand getLogs(int startIndex, int count) {
        return new BelreDexCommand(CommandType.GET_LOGS, startIndex, count, null, null, null, null);
    }

    public static BelreDexCommand forType(CommandType type) {
        // Every data field is left empty, which suits types with fixed text; UPDATE_REMINDER and
        // SET_DAYLIGHT_SAVING read reminder and timeZone, so they need updateReminder or
        // setDaylightSaving.
        return new BelreDexCommand(type, 0, 0, null, null, null, null);
    }

    public static BelreDexCommand updateReminder(SmartinhalerReminder reminder) {
        return new BelreDexCommand(CommandType.UPDATE_REMINDER, 0, 0, null, null, reminder, null);
    }

    public static BelreDexCommand setReminderEnabled(boolean enabled) {
        return new BelreDexCommand(
                enabled
                        ? CommandType.ENABLE_REMINDER
                        : CommandType.DISABLE_REMINDER,
                0, 0, null, null, null, null);
    }

    public static BelreDexCommand setDaylightSaving(TimeZone timeZone) {
        return new BelreDexCommand(CommandType.SET_DAYLIGHT_SAVING, 0, 0, null, null, null, timeZone);
    }

}
