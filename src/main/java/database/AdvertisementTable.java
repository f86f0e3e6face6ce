/*
 * Reads advertisement rows from the "Advertisements" table in the database returned by
 * DatabaseHelper2's shared helper. COLUMNS fixes the column order that fromCursor reads by index,
 * so every query must select with it. openDatabase refreshes the database field before each use.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.database.AppDatabaseHelper;
import app.database.DatabaseHelper2;

import ble.DeviceLogEntry;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Advertisements heard from paired sensors in "Advertisements", kept until uploaded and pruned.
 */
public final class AdvertisementTable implements AdvertisementStore {
    public static final String[] COLUMNS = {"id", "battery_level", "last_sync_time", "rssi", "serial", "time_stamp", "raw_data", "is_sync", "new_data_available"};
    public static final String CREATE_TABLE = "create table Advertisements ( id integer primary key autoincrement, battery_level integer, last_sync_time integer, rssi integer, serial text not null, time_stamp integer, raw_data text, is_sync integer, new_data_available integer);";
    public final AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public AdvertisementTable(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    /**
     * Reads by position, from index 0 (id) through 8 (new_data_available), matching COLUMNS; a
     * query with another column order would fill the wrong fields.
     */
    public static DeviceLogEntry fromCursor(Cursor cursor) {
        DeviceLogEntry entry = new DeviceLogEntry();
        entry.id = cursor.getInt(0);
        entry.batteryLevel = cursor.getInt(1);
        entry.lastSyncTime = cursor.getLong(2);
        entry.rssi = cursor.getInt(3);
        entry.serial = cursor.getString(4);
        entry.timeStamp = cursor.getLong(5);
        entry.rawData = cursor.getString(6);
        entry.isSync = cursor.getInt(7);
        entry.newDataAvailable = cursor.getInt(8);
        return entry;
    }

    /**
     * The newest advertisement of the sensor heard at or after the given time; null when there is none.
     */
    public final DeviceLogEntry getLatestEntry(long since, String serial) {
        openDatabase();
        // Ties on time_stamp go to the higher id, and the limit of "1" returns only the top row.
        // The time is bound as text, and the column's integer affinity makes the comparison
        // numeric.
        Cursor cursor = database.query("Advertisements", COLUMNS, "serial = ? AND time_stamp >= ?",
                new String[]{serial, String.valueOf(since)}, null, null, "time_stamp DESC, id DESC", "1");
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            // Closed in finally so the cursor is released even when fromCursor throws.
            cursor.close();
        }
    }

    public final void openDatabase() throws SQLException {
        this.database = this.dbHelper.getDatabase();
    }
}
