package com.garrira.app.feature.prescription.common.data.sqlite;

import org.joda.time.DateTime;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.garrira.app.feature.prescription.common.data.model.legacy.Prescription;

/**
 * Schema, column list and content URI for the local Prescription table.
 */
public class PrescriptionTable {

	// Database creation SQL statement
	public static final String DATABASE_TABLE_CREATE;

	static {

		// Start, end and last-sync times are stored as LONG. Only LastSync may be null; dose
		// strength is capped at varchar(32), and DoseStrengthUnit is declared integer even though
		// it is read back as a string.
		DATABASE_TABLE_CREATE =
				String.format("create table %s ( %s integer primary key, %s integer not null, %s LONG not null, %s LONG not null, %s integer not null, %s integer not null, %s varchar(32) not null, %s integer not null, %s LONG);",
						Entry.TABLE_NAME, Entry.KeyID, Entry.MedicationIdColumn, Entry.StartDateColumn, Entry.EndDateColumn,
						Entry.AmDoseColumn, Entry.PmDoseColumn, Entry.DoseStrengthColumn, Entry.DoseStrengthUnitColumn,
						Entry.LastSyncColumn);
	}

	/**
	 * Keep this list in step with the create statement; it names the same nine columns in the same
	 * order.
	 */
	public static final String[] AllColumns = { Entry.KeyID, Entry.MedicationIdColumn,
			Entry.StartDateColumn, Entry.EndDateColumn, Entry.AmDoseColumn, Entry.PmDoseColumn, Entry.DoseStrengthColumn,
			Entry.DoseStrengthUnitColumn, Entry.LastSyncColumn };

	public static final String DATABASE_TABLE_DROP = "DROP TABLE IF EXISTS " + Entry.TABLE_NAME;

	private static final String PATH_ENTRIES = "prescriptionentries";

	/**
	 * The authority must match the one the content provider is registered under, or URIs built
	 * from it will not resolve.
	 */
	private static final Uri BASE_CONTENT_URI = Uri.parse("content://com.garrira.app.provider.AppContentProvider");


	/**
	 * Reads one row at the cursor's current position and does not move the cursor.
	 * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
	 * projection, so callers should query with AllColumns.
	 */
	public static Prescription parseCursor(final Cursor cursor) {

		final Prescription entry = new Prescription();

		entry.setMedicationId(cursor.getInt(cursor.getColumnIndexOrThrow(Entry.MedicationIdColumn)));
		entry.setID(cursor.getInt(cursor.getColumnIndexOrThrow(Entry.KeyID)));
		// The stored long is passed through b_2.p() to get the Date that the model holds.
		entry.setStartDate(new DateTime(cursor.getLong(cursor.getColumnIndexOrThrow(Entry.StartDateColumn))).toDate());
		entry.setEndDate(new DateTime(cursor.getLong(cursor.getColumnIndexOrThrow(Entry.EndDateColumn))).toDate());
		entry.setAmDose(cursor.getInt(cursor.getColumnIndexOrThrow(Entry.AmDoseColumn)));
		entry.setPmDose(cursor.getInt(cursor.getColumnIndexOrThrow(Entry.PmDoseColumn)));
		entry.setDoseStrength(cursor.getString(cursor.getColumnIndexOrThrow(Entry.DoseStrengthColumn)));
		entry.setDoseStrengthUnit(cursor.getString(cursor.getColumnIndexOrThrow(Entry.DoseStrengthUnitColumn)));

		return entry;

	}

	
	public static Uri getBaseContentUri() {

		return BASE_CONTENT_URI;

	}


	/**
	 * Columns used on the Prescription table.
	 */
	public static class Entry implements BaseColumns {

		/**
		 * The column name to be used for the Prescription's id.
		 */
		public static final String KeyID = "_id";

		/**
		 * The Database table name.
		 */
		public static final String TABLE_NAME = "Prescription";

		/**
		 * The column name to be used for the id of the medication associated with the prescription.
		 */
		public static final String MedicationIdColumn = "MedicationId";

		/**
		 * The column name to be used for the start date of the Prescription.
		 */
		public static final String StartDateColumn = "StartDate";

		/**
		 * The column name to be used for the end date of the Prescription.
		 */
		public static final String EndDateColumn = "EndDate";

		/**
		 * The column name to be used for the am dose of the Prescription.
		 */
		public static final String AmDoseColumn = "AmDose";

		/**
		 * The column name to be used for the pm dose of the Prescription.
		 */
		public static final String PmDoseColumn = "PmDose";

		/**
		 * The column name to be used for the dose strength of the Prescription.
		 */
		public static final String DoseStrengthColumn = "DoseStrength";

		/**
		 * The column name to be used for the dose strength unit of the Prescription.
		 */
		public static final String DoseStrengthUnitColumn = "DoseStrengthUnit";

		/**
		 * The column name to be used for the last time when the Prescription was synced.
		 */
		public static final String LastSyncColumn = "LastSync";

		/**
		 * The MIME type of {@link #CONTENT_URI} for a list of PrescriptionTable entries.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.basicsyncadapter.prescriptionentries";

		/**
		 * The MIME type of {@link #CONTENT_URI} for a single PrescriptionTable entry.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.basicsyncadapter.prescriptionentry";

		/**
		 * The content:// style URL for this table.
		 */
		public static final Uri CONTENT_URI = PrescriptionTable.getBaseContentUri().buildUpon().appendPath(PrescriptionTable.PATH_ENTRIES).build();

	}
}
