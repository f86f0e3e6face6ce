/*
 * Defines the SQLite schema and content URI for stored devices, and turns one query row into a
 * DeviceDataModel. The create statement, the AllColumns projection and the fixed indexes in
 * parseCursor all follow the same column order. A cursor must therefore be queried with AllColumns
 * for parseCursor to read the right values. Entry holds the table name, column names and MIME type
 * strings.
 */
package com.garrira.app.feature.device.common.data.sqlite;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.garrira.app.feature.device.common.data.model.DeviceDataModel;

import java.util.Date;

/**
 * Public class for accessing the Database
 */
public class DeviceTable {
    private static final String PATH_ENTRIES = "deviceentries";
    private static final Uri BASE_CONTENT_URI =
            Uri.parse("content://com.garrira.app.provider.AppContentProvider");
    /**
     * Dates and flags are stored as integer columns. LastSync, DeviceName, BatteryLevel,
     * IsRegistered and IsPaired may be null; every other column is declared not null.
     */
    public static final String DATABASE_TABLE_CREATE =
            String.format("create table %s ( %s integer primary key autoincrement, %s text not null, %s integer not null, %s integer not null, %s integer not null, %s integer, %s text, %s integer, %s integer, %s integer, %s integer not null);",
            Entry.TABLE_NAME, Entry.KeyID, Entry.SerialNumberColumn, Entry.StartDateColumn, Entry.EndDateColumn, Entry.MedicationIdColumn, Entry.LastSyncColumn, Entry.DeviceNameColumn, Entry.BatteryLevelColumn, Entry.IsRegisteredColumn, Entry.IsPairedColumn, Entry.SupportsRemindersColumn);
    public static final String DATABASE_TABLE_DROP =
            String.format("DROP TABLE IF EXISTS %s", Entry.TABLE_NAME);

    public static class Entry implements BaseColumns {
        /**
         * Resolves to the provider base URI with deviceentries appended as a path segment.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.basicsyncadapter.deviceentries";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.basicsyncadapter.deviceentry";
        public static final String TABLE_NAME = "Device";
        public static final String KeyID = BaseColumns._ID;
        public static final String SerialNumberColumn = "SerialNumber";
        public static final String StartDateColumn = "StartDate";
        public static final String EndDateColumn = "EndDate";
        public static final String MedicationIdColumn = "MedicationId";
        public static final String LastSyncColumn = "LastSync";
        public static final String DeviceNameColumn = "DeviceName";
        public static final String BatteryLevelColumn = "BatteryLevel";
        public static final String IsRegisteredColumn = "IsRegistered";
        public static final String IsPairedColumn = "IsPaired";
        public static final String SupportsRemindersColumn = "SupportsReminders";
    }

    /**
     * Each position in this array matches the cursor index that parseCursor reads; for example, 7
     * is BatteryLevel and 10 is SupportsReminders.
     */
    public static final String[] AllColumns = {Entry.KeyID, Entry.SerialNumberColumn, Entry.StartDateColumn, Entry.EndDateColumn, Entry.MedicationIdColumn, Entry.LastSyncColumn, Entry.DeviceNameColumn, Entry.BatteryLevelColumn, Entry.IsRegisteredColumn, Entry.IsPairedColumn, Entry.SupportsRemindersColumn};

    /**
     * Reads columns by position, not by name. Booleans come out true only when the stored value is
     * exactly 1, and connectionErrorDetected always starts as false.
     */
    public static DeviceDataModel parseCursor(Cursor cursor) {
        return DeviceDataModel.builder()
                .batteryLevel(cursor.isNull(7) ? -1 : cursor.getInt(7))
                .lastSync(new Date(cursor.getLong(5)))
                .isPaired(cursor.getInt(9) == 1)
                .isRegistered(cursor.getInt(8) == 1)
                .name(cursor.isNull(6) ? "" : cursor.getString(6))
                .serialNumber(cursor.getString(1))
                .prescriptionId(cursor.getInt(4))
                .supportsReminders(cursor.getInt(10) == 1)
                .connectionErrorDetected(false)
                .startDate(cursor.getLong(2) > 0 ? new Date(cursor.getLong(2)) : null)
                .endDate(cursor.getLong(3) > 0 ? new Date(cursor.getLong(3)) : null)
                .build();
    }

    public static Uri getBaseContentUri() {
        return BASE_CONTENT_URI;
    }
}
