/*
 * Describes the SQLite table TimeZone for a content provider: the content URI and MIME types that
 * address its rows, the column names, and the SQL that creates and drops it. Entry holds the
 * names. The outer class builds the create statement, the AllColumns projection and the drop
 * statement from those names, so renaming a column in Entry changes all three.
 */
package com.garrira.app.common.data.sqlite.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class TimeZoneTable {

    private static final String PATH_ENTRIES = "reminderhistoryentries";

    private static final Uri BASE_CONTENT_URI = Uri.parse("content://com.garrira.app.provider.AppContentProvider");

    public static Uri getBaseContentUri() {
        return BASE_CONTENT_URI;
    }

    public static class Entry implements BaseColumns {
        /**
         * Appends PATH_ENTRIES to the base URI as a single path segment; the segment comes from
         * PATH_ENTRIES, not from TABLE_NAME.
         */
        public static final Uri CONTENT_URI = getBaseContentUri()
                .buildUpon()
                .appendPath(PATH_ENTRIES)
                .build();

        public static final String CONTENT_TYPE
                = "vnd.android.cursor.dir/vnd.basicsyncadapter.reminderhistoryentries";

        public static final String CONTENT_ITEM_TYPE
                = "vnd.android.cursor.item/vnd.basicsyncadapter.reminderhistoryentry";

        public static final String TABLE_NAME = "TimeZone";

        /**
         * Reuses the BaseColumns _ID name so the key column follows the Android cursor convention.
         */
        public static final String KeyID = _ID;

        public static final String DateTimeCreatedColumn = "DateTimeCreated";

        public static final String TimeZoneColumn = "TimeZone";

        public static final String IsSyncedColumn = "IsSynced";
    }

    /**
     * Database creation SQL statement
     */
    public static final String DATABASE_TABLE_CREATE = String.format(
            "create table %s ( %s integer primary key autoincrement, %s long not null, %s int not null, %s tinyint not null);",
            Entry.TABLE_NAME,
            Entry.KeyID,
            Entry.DateTimeCreatedColumn,
            Entry.TimeZoneColumn,
            Entry.IsSyncedColumn
    );

    /**
     * Columns are listed in the same order as in the create statement, so a cursor from this
     * projection has the key at index 0.
     */
    public static final String[] AllColumns = {
            Entry.KeyID,
            Entry.DateTimeCreatedColumn,
            Entry.TimeZoneColumn,
            Entry.IsSyncedColumn
    };

    public static final String DATABASE_TABLE_DROP = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;
}
