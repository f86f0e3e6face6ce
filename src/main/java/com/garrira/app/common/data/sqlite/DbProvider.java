/*
 * Serves the app's SQLCipher tables for prescriptions, medications, medication logs, devices, peak
 * flow summaries and time zones through the Android ContentProvider interface. A static UriMatcher
 * turns each incoming Uri into an integer code. Each CRUD method switches on that code to pick a
 * table, and for single-row codes it adds an _id condition taken from the last path segment.
 * onCreate takes the Database from DbEngine.getDataEngine, so this provider and DbEngine share one
 * Database object, and onCreate must run before any other method. A Uri that matches no pattern
 * throws UnsupportedOperationException.
 */
package com.garrira.app.common.data.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.garrira.app.common.data.sqlite.helper.SelectionBuilder;
import com.garrira.app.common.data.sqlite.table.TimeZoneTable;
import com.garrira.app.feature.device.common.data.sqlite.DeviceTable;
import com.garrira.app.feature.medication.common.data.sqlite.MedicationLogTable;
import com.garrira.app.feature.medication.common.data.sqlite.MedicationTable;
import com.garrira.app.feature.peakflow.data.sqlite.PeakFlowSummaryTable;
import com.garrira.app.feature.prescription.common.data.sqlite.PrescriptionTable;

import io.sentry.android.core.performance.AppStartMetrics;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import timber.log.Timber;

public class DbProvider extends ContentProvider {
    /* Content Provider Authority */
    public static final String AUTHORITY = "com.garrira.app.provider.AppContentProvider";
    /**
     * Built with NO_MATCH, so a Uri outside the registered patterns yields -1, which sends every
     * switch below to its default branch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Assigned once in onCreate and never replaced; it is the same object DbEngine caches
     * statically, so both classes read and write through it.
     */
    private Database _DataEngine;

    /* UriMatcher Value for a collection of prescriptions */
    private static final int PRESCRIPTION_ENTRIES = 1;
    /* UriMatcher Value for a single prescription */
    private static final int PRESCRIPTION_ENTRIES_ID = 2;
    /* UriMatcher Value for a collection of Medications */
    private static final int MEDICATION_ENTRIES = 3;
    /* UriMatcher Value for a single Medication */
    private static final int MEDICATION_ENTRIES_ID = 4;
    /* UriMatcher Value for a collection of MedicationLog */
    private static final int MEDICATION_LOG_ENTRIES = 5;
    /* UriMatcher Value for a single MedicationLog */
    private static final int MEDICATION_LOG_ENTRIES_ID = 6;
    /* UriMatcher Value for a collection of Devices */
    private static final int DEVICE_ENTRIES = 7;
    /* UriMatcher Value for a single Device */
    private static final int DEVICE_ENTRIES_ID = 8;
    /* UriMatcher Value for a collection of ReminderHistories */
    private static final int REMINDER_ENTRIES = 9;
    /* UriMatcher Value for a single ReminderHistory */
    private static final int REMINDER_ENTRIES_ID = 10;
    /* UriMatcher Value for a collection of PeakFlowSummaries */
    private static final int PEAKFLOW_SUMMARY_ENTRIES = 11;
    /* UriMatcher Value for a single PeakFlowSummary */
    private static final int PEAKFLOW_SUMMARY_ENTRIES_ID = 12;
    /* UriMatcher Value for a collection of TimeZones */
    private static final int TIMEZONE_ENTRIES = 19;
    /* UriMatcher Value for a single TimeZone */
    private static final int TIMEZONE_ENTRIES_ID = 20;

    static {
        // prescription
        sUriMatcher.addURI(AUTHORITY, "prescriptionentries", PRESCRIPTION_ENTRIES);
        // The * wildcard matches any single path segment, not just digits. prescriptionentries/abc
        // therefore matches code 2, and abc is later bound as the _id argument, while a deeper
        // path such as prescriptionentries/5/x matches nothing.
        sUriMatcher.addURI(AUTHORITY, "prescriptionentries/*", PRESCRIPTION_ENTRIES_ID);

        // medication
        sUriMatcher.addURI(AUTHORITY, "medicationentries", MEDICATION_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "medicationentries/*", MEDICATION_ENTRIES_ID);

        // medicationlog
        sUriMatcher.addURI(AUTHORITY, "medicationlogentries", MEDICATION_LOG_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "medicationlogentries/*", MEDICATION_LOG_ENTRIES_ID);

        // device
        sUriMatcher.addURI(AUTHORITY, "deviceentries", DEVICE_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "deviceentries/*", DEVICE_ENTRIES_ID);

        // reminder history
        sUriMatcher.addURI(AUTHORITY, "reminderentries", REMINDER_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "reminderentries/*", REMINDER_ENTRIES_ID);

        // peak flow summary
        sUriMatcher.addURI(AUTHORITY, "peakflowsummaryentries", PEAKFLOW_SUMMARY_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "peakflowsummaryentries/*", PEAKFLOW_SUMMARY_ENTRIES_ID);

        // time zone
        sUriMatcher.addURI(AUTHORITY, "timezoneentries", TIMEZONE_ENTRIES);
        sUriMatcher.addURI(AUTHORITY, "timezoneentries/*", TIMEZONE_ENTRIES_ID);
    }

    /**
     * Removes the rows that the code and the caller's selection pick, and returns the count that
     * SelectionBuilder.delete reports. The caller's selection and selectionArgs are forwarded in
     * every case, and single-row codes add the _id condition before them.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int retVal = 0;
        String id = null;

        // A fresh builder per call keeps conditions from one request out of the next.
        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = _DataEngine.getWritableDatabase();

        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case PRESCRIPTION_ENTRIES:
                retVal = builder.table("Prescription")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case PRESCRIPTION_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("Prescription")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case MEDICATION_ENTRIES:
                retVal = builder.table("Medication")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case MEDICATION_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("Medication")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case MEDICATION_LOG_ENTRIES:
                retVal = builder.table("MedicationLog")
                        .where(selection, selectionArgs)
                        .delete(db);
                // Only the bulk MedicationLog delete logs its count; Timber fills the %s
                // placeholder with retVal and discards the call when no tree is planted.
                Timber.i("Rows deleted: %s" , retVal);
                break;
            case MEDICATION_LOG_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("MedicationLog")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case DEVICE_ENTRIES:
                retVal = builder.table("Device")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;
            case DEVICE_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("Device")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case PEAKFLOW_SUMMARY_ENTRIES:
                retVal = builder.table("PeakFlowSummary")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case PEAKFLOW_SUMMARY_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("PeakFlowSummary")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            case TIMEZONE_ENTRIES:
                retVal = builder.table("TimeZone")
                        .where(selection, selectionArgs)
                        .delete(db);
                break;

            default:
                // Reached by NO_MATCH (-1) and by any registered code that has no case in this
                // switch.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return retVal;
    }

    /**
     * Maps each code to a MIME type, using the Android convention of a vnd.android.cursor.dir
     * prefix for collection codes and vnd.android.cursor.item for single-row codes. Codes without
     * a case here throw like the other methods.
     */
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case PRESCRIPTION_ENTRIES:
                return "vnd.android.cursor.dir/vnd.basicsyncadapter.prescriptionentries";
            case PRESCRIPTION_ENTRIES_ID:
                return "vnd.android.cursor.item/vnd.basicsyncadapter.prescriptionentry";
            case MEDICATION_ENTRIES:
                return "vnd.android.cursor.dir/vnd.basicsyncadapter.medicationentries";
            case MEDICATION_ENTRIES_ID:
                return "vnd.android.cursor.item/vnd.basicsyncadapter.medicationentry";
            case MEDICATION_LOG_ENTRIES:
                return "vnd.android.cursor.dir/vnd.basicsyncadapter.medicationlogentries";
            case MEDICATION_LOG_ENTRIES_ID:
                return "vnd.android.cursor.item/vnd.basicsyncadapter.medicationlogentry";
            case DEVICE_ENTRIES:
                return "vnd.android.cursor.dir/vnd.basicsyncadapter.deviceentries";
            case DEVICE_ENTRIES_ID:
                return "vnd.android.cursor.item/vnd.basicsyncadapter.deviceentry";
            case TIMEZONE_ENTRIES:
                return "vnd.android.cursor.dir/vnd.basicsyncadapter.reminderhistoryentries";
            case TIMEZONE_ENTRIES_ID:
                return "vnd.android.cursor.item/vnd.basicsyncadapter.reminderhistoryentry";
            case PEAKFLOW_SUMMARY_ENTRIES:
                return "vnd.android.cursor.dir/vnd.basicsyncadapter.peakflowsummaryentries";
            case PEAKFLOW_SUMMARY_ENTRIES_ID:
                return "vnd.android.cursor.item/vnd.basicsyncadapter.peakflowsummaryentry";

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Inserts into the table for a collection code and returns that table's content Uri with the
     * new row id appended. For example, if row id 15 is assigned in Medication, the result is
     * MedicationTable.Entry.CONTENT_URI + "/15".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0L;
        Uri newUri = Uri.EMPTY;

        SQLiteDatabase db = _DataEngine.getWritableDatabase();

        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case PRESCRIPTION_ENTRIES:
                // insertOrThrow throws an SQLException when the insert fails, for example on a
                // constraint violation, rather than returning -1, so no Uri is built for a failed
                // row.
                id = db.insertOrThrow("Prescription", null, values);
                newUri = Uri.parse(PrescriptionTable.Entry.CONTENT_URI + "/" + id);
                break;

            case PRESCRIPTION_ENTRIES_ID:
                // A Uri that already names a row cannot be the target of an insert here.
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case MEDICATION_ENTRIES:
                id = db.insertOrThrow("Medication", null, values);
                newUri = Uri.parse(MedicationTable.Entry.CONTENT_URI + "/" + id);
                break;
            case MEDICATION_ENTRIES_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case MEDICATION_LOG_ENTRIES:
                // MedicationLog uses CONFLICT_IGNORE, so a row that breaks a uniqueness constraint
                // is skipped without an exception. insertWithOnConflict then returns -1, and the
                // Uri built below ends in /-1.
                id = db.insertWithOnConflict("MedicationLog", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                newUri = Uri.parse(MedicationLogTable.Entry.CONTENT_URI + "/" + id);
                break;
            case MEDICATION_LOG_ENTRIES_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case DEVICE_ENTRIES:
                id = db.insertOrThrow("Device", null, values);
                newUri = Uri.parse(DeviceTable.Entry.CONTENT_URI + "/" + id);
                break;
            case DEVICE_ENTRIES_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case PEAKFLOW_SUMMARY_ENTRIES:
                id = db.insertOrThrow("PeakFlowSummary", null, values);
                newUri = Uri.parse(PeakFlowSummaryTable.Entry.CONTENT_URI + "/" + id);
                break;
            case PEAKFLOW_SUMMARY_ENTRIES_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case TIMEZONE_ENTRIES:
                id = db.insertOrThrow("TimeZone", null, values);
                newUri = Uri.parse(TimeZoneTable.Entry.CONTENT_URI + "/" + id);
                break;
            case TIMEZONE_ENTRIES_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return newUri;
    }

    /**
     * Android calls this on the main thread at process start, before Application.onCreate. The
     * Sentry AppStartMetrics calls on either side record how long this provider takes to create,
     * as part of app start timing. Returning true reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        AppStartMetrics.onContentProviderCreate(this);
        // getDataEngine builds the Database and opens its writable handle only on the first call.
        // That call also fills DbEngine's static handle, which DbEngine's instance methods need.
        _DataEngine = DbEngine.getDataEngine(getContext());
        AppStartMetrics.onContentProviderPostCreate(this);
        return true;
    }

    /**
     * Each single-row case adds its _id condition and has no break, so it falls through into the
     * matching collection case. That case sets the table, adds the caller's selection and runs the
     * query. For example, medicationentries/3 queries Medication with both _id=? bound to "3" and
     * the caller's selection.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        String id = null;

        // Only a read runs here, so a readable handle is requested.
        SQLiteDatabase db = _DataEngine.getReadableDatabase();
        SelectionBuilder builder = new SelectionBuilder();

        Cursor cursor = null;

        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case PRESCRIPTION_ENTRIES_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            // Entered directly for the collection Uri or by fall-through from the single-row case
            // above; either way the table and caller selection are set here.
            case PRESCRIPTION_ENTRIES:
                builder.table("Prescription").where(selection, selectionArgs);
                // The cursor is registered against the exact request Uri, so observers of this
                // cursor hear about a notifyChange on that Uri.
                cursor = builder.query(db, projection, sortOrder);
                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case MEDICATION_ENTRIES_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            case MEDICATION_ENTRIES:
                builder.table("Medication").where(selection, selectionArgs);
                cursor = builder.query(db, projection, sortOrder);
                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case MEDICATION_LOG_ENTRIES_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            case MEDICATION_LOG_ENTRIES:
                builder.table("MedicationLog").where(selection, selectionArgs);
                cursor = builder.query(db, projection, sortOrder);
                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case DEVICE_ENTRIES_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            case DEVICE_ENTRIES:
                builder.table("Device").where(selection, selectionArgs);
                cursor = builder.query(db, projection, sortOrder);
                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case PEAKFLOW_SUMMARY_ENTRIES_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            case PEAKFLOW_SUMMARY_ENTRIES:
                builder.table("PeakFlowSummary").where(selection, selectionArgs);
                cursor = builder.query(db, projection, sortOrder);
                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case TIMEZONE_ENTRIES_ID:
                id = uri.getLastPathSegment();
                builder.where("_id=?", id);
            case TIMEZONE_ENTRIES:
                builder.table("TimeZone").where(selection, selectionArgs);
                cursor = builder.query(db, projection, sortOrder);
                // make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            default:
                // A null cursor is never returned: every matched case assigns one, and anything
                // else throws here.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return cursor;
    }

    /**
     * Works like delete. It writes values into the rows picked by the code and the caller's
     * selection, adds the _id condition first for single-row codes, and returns the count that
     * SelectionBuilder.update reports.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        String id = null;
        int retVal = 0;

        SelectionBuilder builder = new SelectionBuilder();
        SQLiteDatabase db = _DataEngine.getWritableDatabase();

        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case PRESCRIPTION_ENTRIES:
                // The table name is lowercase here, but SQLite compares table names without regard
                // to ASCII case, so this reaches the same Prescription table that delete and query
                // use.
                retVal = builder.table("prescription")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case PRESCRIPTION_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("prescription")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case MEDICATION_ENTRIES:
                retVal = builder.table("Medication")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case MEDICATION_ENTRIES_ID:
                // As in delete, the id text from the path is bound as a parameter, so a value like
                // 7 or abc only affects which rows match.
                id = uri.getLastPathSegment();
                retVal = builder.table("Medication")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case MEDICATION_LOG_ENTRIES:
                retVal = builder.table("MedicationLog")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case MEDICATION_LOG_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("MedicationLog")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case DEVICE_ENTRIES:
                retVal = builder.table("Device")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case DEVICE_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("Device")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case PEAKFLOW_SUMMARY_ENTRIES:
                retVal = builder.table("PeakFlowSummary")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case PEAKFLOW_SUMMARY_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("PeakFlowSummary")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case TIMEZONE_ENTRIES:
                retVal = builder.table("TimeZone")
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            case TIMEZONE_ENTRIES_ID:
                id = uri.getLastPathSegment();
                retVal = builder.table("TimeZone")
                        .where("_id=?", id)
                        .where(selection, selectionArgs)
                        .update(db, values);
                break;

            default:
                // Reached by NO_MATCH and by any code this switch does not list.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return retVal;
    }

}
