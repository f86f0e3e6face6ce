/*
 * Gives the MedicationLog table's column names, id first, and the SQL that creates it with the
 * same names in the same order.
 */
package app.database2;

public final class MedicationLogColumns {
    public static final String[] COLUMNS = {"id", "SerialNumber", "Time", "EventId", "DeviceLogId", "IsSync", "BackDate", "IsClockSet", "IsUtc", "TimeInteger", "LocationStatus", "Location", "Value", "UtcOffset", "UtcOffsetInt", "flag"};
    /**
     * SerialNumber, Time, EventId, DeviceLogId, IsSync and LocationStatus are not null, while
     * TimeInteger is a separate nullable integer alongside the text Time.
     */
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement, %s text not null,%s text not null, %s text not null, %s integer not null, %s integer not null, %s integer, %s integer, %s integer, %s integer, %s integer not null, %s text, %s integer, %s text, %s integer, %s integer);", "MedicationLog", "id", "SerialNumber", "Time", "EventId", "DeviceLogId", "IsSync", "BackDate", "IsClockSet", "IsUtc", "TimeInteger", "LocationStatus", "Location", "Value", "UtcOffset", "UtcOffsetInt", "flag");
}
