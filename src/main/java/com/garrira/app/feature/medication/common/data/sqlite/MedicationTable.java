/*
 * Holds the table name, column names, content URIs and SQL text for the Medication table, and
 * turns a cursor row into a model object. parseCursor reads columns by position, so it only works
 * on a cursor whose projection follows AllColumns order: id, name, type, colour.
 */
package com.garrira.app.feature.medication.common.data.sqlite;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.garrira.model.Medication;

public class MedicationTable {
    public static class Entry implements BaseColumns {
        /**
         * Built by appending medicationentries to the shared provider base URI.
         */
        public static final Uri CONTENT_URI = MedicationTable.getContentUri().buildUpon().appendPath(PATH_ENTRIES).build();

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.basicsyncadapter.medicationentry";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.basicsyncadapter.medicationentries";

        public static final String TABLE_NAME = "Medication";

        /**
         * Uses the same name as BaseColumns._ID, which Android cursor adapters look for.
         */
        public static final String KeyID = "_id";
        public static final String MedicationNameColumn = "MedicationName";
        public static final String MedicationTypeColumn = "MedicationType";
        public static final String MedicationColorColumn = "MedicationColor";


    }

    private static final String PATH_ENTRIES = "medicationentries";


    private static final Uri BASE_CONTENT_URI = Uri.parse("content://com.garrira.app.provider.AppContentProvider");

    public static Uri getContentUri() {
        return BASE_CONTENT_URI;
    }

    /**
     * Reads position 0 as an int and positions 1 to 3 as strings; a query with a different
     * projection order fills the wrong setters.
     */
    public static Medication parseCursor(Cursor c) {
        Medication medicationList = new Medication();
        medicationList.setId(c.getInt(0));
        medicationList.setName(c.getString(1));
        medicationList.setMedicationType(c.getString(2));
        medicationList.setColor(c.getString(3));
        return medicationList;
    }

    /**
     * The integer primary key with no autoincrement becomes the SQLite rowid, and all three text
     * columns reject null.
     */
    public static final String DATABASE_TABLE_CREATE = String.format(
            "create table %s ( %s integer primary key, %s text not null, %s text not null, %s text not null);",
            Entry.TABLE_NAME, Entry.KeyID, Entry.MedicationNameColumn, Entry.MedicationTypeColumn, Entry.MedicationColorColumn);

    /**
     * Order here is the order parseCursor reads by index, so keep both in step.
     */
    public static final String[] AllColumns = {Entry.KeyID, Entry.MedicationNameColumn, Entry.MedicationTypeColumn, Entry.MedicationColorColumn};

    public static final String DATABASE_TABLE_DROP = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;
}
