/*
 * Holds the schema for a SQLite table of per-day peak flow summaries: one date with a morning and
 * an evening minimum and maximum. It also exposes the content URI and MIME types for that table.
 * The Entry column names feed the create statement, the drop statement and the AllColumns
 * projection, so all three change together when a column is added or renamed.
 */
package com.garrira.app.feature.peakflow.data.sqlite;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class PeakFlowSummaryTable
{
    private static final String PATH_ENTRIES = "peakflowsummaryentries";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://com.garrira.app.provider.AppContentProvider");

    public static Uri getBaseContentUri()
    {
        return BASE_CONTENT_URI;
    }

    public static class Entry implements BaseColumns
    {
        public static final String TABLE_NAME = "PeakFlowSummary";

        public static final String KeyID = "_id";
        public static final String DateColumn = "Date";
        public static final String AmMinColumn = "AmMin";
        public static final String AmMaxColumn = "AmMax";
        public static final String PmMinColumn = "PmMin";
        public static final String PmMaxColumn = "PmMax";

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.basicsyncadapter." + PATH_ENTRIES;
        /**
         * Unlike CONTENT_TYPE, the single-item type uses a fixed singular suffix rather than
         * PATH_ENTRIES.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.basicsyncadapter.peakflowsummaryentry";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
    }


    /**
     * Gives six columns: an autoincrement id, then five not-null integers with no default. The
     * date is declared integer like the four values, and an insert must supply all five.
     */
    public static final String DATABASE_TABLE_CREATE = String.format("create table %s ( %s integer primary key autoincrement, %s integer not null, %s integer not null, %s integer not null, %s integer not null, %s integer not null);",
            PeakFlowSummaryTable.Entry.TABLE_NAME,
            PeakFlowSummaryTable.Entry.KeyID,
            PeakFlowSummaryTable.Entry.DateColumn,
            PeakFlowSummaryTable.Entry.AmMinColumn,
            PeakFlowSummaryTable.Entry.AmMaxColumn,
            PeakFlowSummaryTable.Entry.PmMinColumn,
            PeakFlowSummaryTable.Entry.PmMaxColumn);

    public static final String DATABASE_TABLE_DROP = "DROP TABLE IF EXISTS " + PeakFlowSummaryTable.Entry.TABLE_NAME;

    /**
     * Column order matches the create statement: id, date, then AM min, AM max, PM min, PM max.
     */
    public static final String[] AllColumns = {PeakFlowSummaryTable.Entry.KeyID, PeakFlowSummaryTable.Entry.DateColumn, PeakFlowSummaryTable.Entry.AmMinColumn,
            PeakFlowSummaryTable.Entry.AmMaxColumn, PeakFlowSummaryTable.Entry.PmMinColumn, PeakFlowSummaryTable.Entry.PmMaxColumn};
}
