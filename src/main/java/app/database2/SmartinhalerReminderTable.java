/*
 * Holds the SQL for the SmartinhalerReminder table, keyed by an autoincrement id.
 */
package app.database2;

public final class SmartinhalerReminderTable {
    /**
     * Only SerialNumber and Enabled are not null; each weekday or weekend Am/Pm text column has an
     * integer Dose column.
     */
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement, %s text not null, %s text, %s integer not null, %s text, %s integer, %s text, %s integer, %s text, %s integer, %s text, %s integer, %s integer, %s text);", "SmartinhalerReminder", "id", "SerialNumber", "ReminderId", "Enabled", "WeekdayAm", "WeekdayAmDose", "WeekdayPm", "WeekdayPmDose", "WeekendAm", "WeekendAmDose", "WeekendPm", "WeekendPmDose", "ReminderStatus", "ReminderTimestamp");
}
