/*
 * Stores inhaler dose reminder schedules per serial number and moves them through status values.
 * saveReminder writes a reminder's alarms into weekday and weekend AM/PM time and dose columns. In
 * the same transaction it discards earlier Pending rows for that serial and inserts the new row as
 * Pending. queryReminders reads the newest rows for chosen statuses and rebuilds the four alarms.
 * The remaining update methods move a serial's rows from Pending to Discarded, Supersede or
 * Applied, and from Supersede to Applied.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import kotlin.jvm.internal.Intrinsics;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.model.Alarm;
import com.garrira.model.SmartinhalerReminder;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class ReminderTable {
    public final AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public ReminderTable(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    /**
     * Wraps queryReminders for a single status.
     */
    public final ArrayList<SmartinhalerReminder> getReminders(int reminderStatus, String serialNumber) {
        return queryReminders(serialNumber, new int[]{reminderStatus});
    }

    /**
     * Returns at most the two newest matching rows, by descending id.
     */
    public final ArrayList<SmartinhalerReminder> queryReminders(String serialNumber, int[] reminderStatuses) {
        openDatabase();
        StringBuilder statuses = new StringBuilder();
        // Builds the IN list by appending each status with a trailing comma and then dropping the
        // last character: {1, 3} gives "1,3," which is cut to "1,3". The array must hold at least
        // one status, because an empty one makes substring(0, -1) throw.
        for (int i = 0; i < reminderStatuses.length; i++) {
            statuses.append(reminderStatuses[i] + ",");
        }
            String query = String.format(
            "SELECT * FROM %s WHERE %s = ? AND %s IN (%s) ORDER BY %s DESC LIMIT 2",
                    "SmartinhalerReminder",
                    "SerialNumber",
                    "ReminderStatus",
                    statuses.substring(0, statuses.length() - 1),
                    "id"
        );
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(serialNumber)});
        ArrayList<SmartinhalerReminder> reminders = new ArrayList<>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SmartinhalerReminder reminder = null;
                if (cursor.getCount() >= 1) {
                    reminder = new SmartinhalerReminder();
                    String serial = cursor.getString(cursor.getColumnIndex("SerialNumber"));
                    reminder.setSerialNumber(serial);
                    String reminderTimestamp = cursor.getString(cursor.getColumnIndex("ReminderTimestamp"));
                    reminder.setTimestamp(reminderTimestamp);
                    String reminderId = cursor.getString(cursor.getColumnIndex("ReminderId"));
                    reminder.setId(reminderId);
                    int status = cursor.getInt(cursor.getColumnIndex("ReminderStatus"));
                    // The stored integer is mapped back through ReminderStatus.valueOf, and any
                    // nonzero Enabled value counts as enabled.
                    reminder.setReminderStatus(SmartinhalerReminder.ReminderStatus.valueOf(status));
                    int enabled = cursor.getInt(cursor.getColumnIndex("Enabled"));
                    reminder.enableReminder(enabled != 0);
                    // Each row yields four alarms in a fixed order (WeekdayAm, WeekdayPm,
                    // WeekendAm, WeekendPm), each pairing a stored time string with its dose
                    // count.
                    String weekdayAm = cursor.getString(cursor.getColumnIndex("WeekdayAm"));
                    int weekdayAmDose = cursor.getInt(cursor.getColumnIndex("WeekdayAmDose"));
                    reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekdayAm, weekdayAmDose, weekdayAm));
                    String weekdayPm = cursor.getString(cursor.getColumnIndex("WeekdayPm"));
                    int weekdayPmDose = cursor.getInt(cursor.getColumnIndex("WeekdayPmDose"));
                    reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm, weekdayPmDose, weekdayPm));
                    String weekendAm = cursor.getString(cursor.getColumnIndex("WeekendAm"));
                    int weekendAmDose = cursor.getInt(cursor.getColumnIndex("WeekendAmDose"));
                    reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekendAm, weekendAmDose, weekendAm));
                    String weekendPm = cursor.getString(cursor.getColumnIndex("WeekendPm"));
                    int weekendPmDose = cursor.getInt(cursor.getColumnIndex("WeekendPmDose"));
                    reminder.addAlarm(new Alarm(Alarm.AlarmType.WeekendPm, weekendPmDose, weekendPm));
                }
                if (reminder != null) {
                    reminders.add(reminder);
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return reminders;
    }

    /**
     * Marks every Pending row for the serial as Discarded inside its own transaction, which nests
     * within the caller's when saveReminder calls it.
     */
    public final void discardPendingReminders(String serialNumber) {
        ContentValues values = new ContentValues();
        values.put("ReminderStatus", java.lang.Integer.valueOf(SmartinhalerReminder.ReminderStatus.Discarded.getValue()));
        openDatabase();
        database.beginTransaction();
        // stringPlus turns a null serial number into the text "null", so the bound argument is
        // never null.
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{Intrinsics.stringPlus(serialNumber, ""), "" + SmartinhalerReminder.ReminderStatus.Pending.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Returns false if the insert throws SQLException. The transaction then ends without being
     * marked successful, so the discard of older Pending rows is rolled back too.
     */
    public final boolean saveReminder(SmartinhalerReminder reminder) {
        ContentValues values = new ContentValues();
        values.put("SerialNumber", reminder.getSerialNumber());
        // A null id or timestamp is stored as an empty string.
        String reminderId = reminder.getId() != null ? reminder.getId() : "";
        values.put("ReminderId", reminderId);
        values.put("ReminderStatus", java.lang.Integer.valueOf(SmartinhalerReminder.ReminderStatus.Pending.getValue()));
        values.put("Enabled", java.lang.Integer.valueOf(reminder.isEnabled() ? 1 : 0));
        String timestamp = "";
        if (reminder.getTimestamp() != null) {
            timestamp = reminder.getTimestamp();
        }
        values.put("ReminderTimestamp", timestamp);
        // Each alarm writes its time and dose into the column pair for its type. Any type other
        // than WeekdayAm, WeekdayPm or WeekendAm falls through to the WeekendPm columns, and a
        // later alarm of the same type overwrites an earlier one.
        for (Alarm alarm : reminder.getAlarms()) {
            Alarm.AlarmType alarmType = alarm.getAlarmType();
            Alarm.AlarmType type1 = Alarm.AlarmType.WeekdayAm;
            values.put(alarmType == type1 ? "WeekdayAm" :
                    (alarm.getAlarmType() == Alarm.AlarmType.WeekdayPm ?
                            "WeekdayPm" :
                            (alarm.getAlarmType() == Alarm.AlarmType.WeekendAm ?
                                    "WeekendAm" :
                                    "WeekendPm")),
                    alarm.getAlarmTime()
            );
            java.lang.String name;
            Alarm.AlarmType type = alarm.getAlarmType();
            if (type == type1) {
                name = "WeekdayAmDose";
            } else
                if (alarm.getAlarmType() == Alarm.AlarmType.WeekdayPm) {
                name = "WeekdayPmDose";
            } else {
                name = "WeekendAmDose";
                if (alarm.getAlarmType() != Alarm.AlarmType.WeekendAm) {
                    name = "WeekendPmDose";
                }
            }
            values.put(name, java.lang.Integer.valueOf(alarm.getPrescribedMedicationDoses()));
        }
        openDatabase();
        try {
            database.beginTransaction();
            // Discarding first and inserting second in one transaction leaves the new row as the
            // serial's only Pending reminder once committed.
            discardPendingReminders(reminder.getSerialNumber());
            database.insertOrThrow("SmartinhalerReminder", null, values);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            ApplicationLogManager.error("SiReminderTable", "Save reminder error : " + e.getMessage());
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * Moves Pending rows to Supersede; markSupersededApplied later moves those same rows to
     * Applied.
     */
    public final void supersedePendingReminders(String serialNumber) {
        ContentValues values = new ContentValues();
        values.put("ReminderStatus", java.lang.Integer.valueOf(SmartinhalerReminder.ReminderStatus.Supersede.getValue()));
        openDatabase();
        database.beginTransaction();
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{serialNumber, "" + SmartinhalerReminder.ReminderStatus.Pending.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public final void markSupersededApplied(String serialNumber) {
        ContentValues values = new ContentValues();
        values.put("ReminderStatus", java.lang.Integer.valueOf(SmartinhalerReminder.ReminderStatus.Applied.getValue()));
        openDatabase();
        database.beginTransaction();
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{serialNumber, "" + SmartinhalerReminder.ReminderStatus.Supersede.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Moves Pending rows straight to Applied, skipping the Supersede step.
     */
    public final void markPendingApplied(String serialNumber) {
        ContentValues values = new ContentValues();
        values.put("ReminderStatus", java.lang.Integer.valueOf(SmartinhalerReminder.ReminderStatus.Applied.getValue()));
        openDatabase();
        database.beginTransaction();
        database.update("SmartinhalerReminder", values, "SerialNumber = ? AND ReminderStatus = ? ", new String[]{serialNumber, "" + SmartinhalerReminder.ReminderStatus.Pending.getValue()});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Every method here calls this first, because the database field is only assigned from the
     * helper at this point.
     */
    public final void openDatabase() throws SQLException {
        this.database = this.dbHelper.getDatabase();
    }
}
