/*
 * Holds the fixed names, content URIs and SQL text for the MedicationLog table, which stores one
 * row per device log entry. Each entry is keyed by device serial plus device log id, and its time
 * is kept both as one integer LogTime and split into year, month, day, hour, minute and second
 * columns. The create strings are built once from the Entry column constants, so a renamed
 * constant changes the table, the indexes and every query that uses Entry together.
 */
package com.garrira.app.feature.medication.common.data.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class MedicationLogTable {

    public static class Entry implements BaseColumns {
        /**
         * Resolves to the provider base URI with medicationlogentries appended; PATH_ENTRIES is a
         * compile-time constant, so its later declaration does not leave it unset here.
         */
        public static final Uri CONTENT_URI = MedicationLogTable.getContentUri().buildUpon().appendPath(PATH_ENTRIES).build();

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.basicsyncadapter.medicationlogentry";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.basicsyncadapter.medicationlogentries";

        public static final String TABLE_NAME = "MedicationLog";

        public static final String KeyID = "id";
        public static final String DeviceSerialColumn = "DeviceSerial";
        public static final String DeviceLogIdColumn = "DeviceLogId";
        public static final String LogTimeColumn = "LogTime";
        public static final String LogYearColumn = "LogYear";
        public static final String LogMonthColumn = "LogMonth";
        public static final String LogDayColumn = "LogDay";
        public static final String LogHourColumn = "LogHour";
        public static final String LogMinuteColumn = "LogMinute";
        public static final String LogSecondColumn = "LogSecond";
        public static final String IsDeletedColumn = "IsDeleted";


        /**
         * Names given to the three indexes below; DROP TABLE removes them along with the table.
         */
        public static final String DEVICE_INDEX = "DeviceIndex";
        public static final String LOG_TIME_INDEX = "LogTimeIndex";
        public static final String YEAR_MONTH_INDEX = "YearMonthIndex";
    }

    private static final String PATH_ENTRIES = "medicationlogentries";


    private static final Uri BASE_CONTENT_URI = Uri.parse("content://com.garrira.app.provider.AppContentProvider");

    public static Uri getContentUri() {
        return BASE_CONTENT_URI;
    }

    /**
     * Twelve format arguments fill twelve %s slots in order: the table name, then the
     * autoincrement primary key, the text serial and nine non-null integer columns ending with
     * IsDeleted.
     */
    public static final String DATABASE_TABLE_CREATE = String.format(
            "create table %s ( %s integer PRIMARY KEY autoincrement, %s text not null, %s integer not null," +
                    " %s integer not null, %s integer not null, %s integer not null, %s integer not null, %s integer not null, " +
                    "%s integer not null, %s integer not null, %s integer not null)",
            Entry.TABLE_NAME, Entry.KeyID, Entry.DeviceSerialColumn, Entry.DeviceLogIdColumn, Entry.LogTimeColumn,
            Entry.LogYearColumn, Entry.LogMonthColumn, Entry.LogDayColumn, Entry.LogHourColumn, Entry.LogMinuteColumn,
            Entry.LogSecondColumn, Entry.IsDeletedColumn);

    /**
     * Unique over the serial and device log id pair, so inserting the same pair twice fails with a
     * constraint error instead of adding a duplicate row.
     */
    public static final String DATA_BASE_CREATE_DEVICE_INDEX = String.format(
            "CREATE UNIQUE INDEX %s ON %s (%s, %s)",
            Entry.DEVICE_INDEX, Entry.TABLE_NAME, Entry.DeviceSerialColumn, Entry.DeviceLogIdColumn);

    /**
     * Indexes LogTime for lookups and ordering by the single time value.
     */
    public static final String DATA_BASE_CREATE_LOG_TIME_INDEX = String.format(
            "CREATE INDEX %s ON %s (%s)",
            Entry.LOG_TIME_INDEX, Entry.TABLE_NAME, Entry.LogTimeColumn);

    /**
     * Lets queries filter by year and then month, such as all rows for one month, without a full
     * table scan.
     */
    public static final String DATA_BASE_CREATE_YEAR_MONTH_INDEX = String.format(
            "CREATE INDEX %s ON %s (%s, %s)",
            Entry.YEAR_MONTH_INDEX, Entry.TABLE_NAME, Entry.LogYearColumn, Entry.LogMonthColumn);

    public static final String DATABASE_TABLE_DROP = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

}
