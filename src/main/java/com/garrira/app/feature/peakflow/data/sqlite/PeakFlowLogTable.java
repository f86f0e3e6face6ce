/*
 * Holds the schema for a SQLite table of single peak flow readings, along with the content URI and
 * MIME types a content provider can use to expose it. DATABASE_TABLE_CREATE, DATABASE_TABLE_DROP
 * and AllColumns are all built from the Entry column names. A renamed or added column therefore
 * has to match across the Entry constants, the create statement and the projection.
 */
package com.garrira.app.feature.peakflow.data.sqlite;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class PeakFlowLogTable
{
    private static final String PATH_ENTRIES = "peakflowlogentries";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://com.garrira.app.provider.AppContentProvider");

    public static Uri getBaseContentUri()
    {
        return BASE_CONTENT_URI;
    }

    public static class Entry implements BaseColumns
    {
        public static final String TABLE_NAME = "PeakFlowLog";

        public static final String KeyID = "_id";
        public static final String PatientIdColumn = "PatientId";
        public static final String PFMeasurement = "PFMeasurement";
        public static final String PFMeasurementTimeColumn = "PFMeasurementTime";
        public static final String IsSyncedColumn = "IsSynced";

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.basicsyncadapter." + PATH_ENTRIES;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.basicsyncadapter." + PATH_ENTRIES;

        /**
         * Resolves to the base URI with one extra path segment, peakflowlogentries, which both
         * MIME types also use as their suffix.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ENTRIES).build();
    }


    /**
     * Every column except the id is a not-null integer with no default. The reading, its time and
     * the synced flag are therefore stored as numbers, and an insert that leaves out any of the
     * four fails the constraint.
     */
    public static final String DATABASE_TABLE_CREATE = String.format("create table %s ( %s integer primary key autoincrement, %s integer not null, %s integer not null, %s integer not null, %s integer not null);",
            PeakFlowLogTable.Entry.TABLE_NAME,
            PeakFlowLogTable.Entry.KeyID,
            PeakFlowLogTable.Entry.PatientIdColumn,
            PeakFlowLogTable.Entry.PFMeasurement,
            PeakFlowLogTable.Entry.PFMeasurementTimeColumn,
            PeakFlowLogTable.Entry.IsSyncedColumn);

    public static final String DATABASE_TABLE_DROP = "DROP TABLE IF EXISTS " + PeakFlowLogTable.Entry.TABLE_NAME;

    /**
     * Lists the columns in the same order as the create statement, so cursor column indexes from
     * this projection follow the table layout.
     */
    public static final String[] AllColumns = {PeakFlowLogTable.Entry.KeyID, PeakFlowLogTable.Entry.PatientIdColumn, PeakFlowLogTable.Entry.PFMeasurement, PeakFlowLogTable.Entry.PFMeasurementTimeColumn, PeakFlowLogTable.Entry.IsSyncedColumn};
}
