/*
 * Stores and reads inhaler medication log rows in the SQLCipher MedicationLog table. insertLog
 * turns a SmartInhalerLog into column values, with the location saved as JSON text and a numeric
 * UTC offset derived from the raw offset string. queryLogs filters rows by serial number, an
 * optional device log id range and optional event ids, then rebuilds MedicationLog objects through
 * cursorToLog. Every operation first calls openDatabase, which takes the database field from the
 * shared singleton helper.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Location;

import app.database2.MedicationLogColumns;
import util.UtcOffsetParser;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.model.MedicationLog;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.Util;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public final class MedicationLogTable2 implements LogStore {
    public final AppDatabaseHelper dbHelper;
    /**
     * Set by openDatabase from the helper, and reassigned by each public method before use rather
     * than kept from construction time.
     */
    public SQLiteDatabase database;

    public MedicationLogTable2(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    /**
     * Maps the cursor's current row to a MedicationLog, so the caller must have positioned the
     * cursor on a row. Some fields are read by fixed index (0, 1, 3, 4, 5, 8, 10, 11, 12) and
     * others by name, so the query projection must keep that column order.
     */
    public static MedicationLog cursorToLog(Cursor cursor) {
        MedicationLog log = new MedicationLog();
        // An empty result gives a placeholder log with table id -1 instead of reading from a
        // cursor that has no row.
        if (cursor.getCount() < 1) {
            log.setMedicationLogTableId(-1);
            return log;
        }
        log.setMedicationLogTableId(cursor.getInt(0));
        log.setSerialNumber(cursor.getString(1));
        String timeRaw = cursor.getString(cursor.getColumnIndex("Time"));
        long timeInteger = cursor.getLong(cursor.getColumnIndex("TimeInteger"));
        int isClockSet = cursor.getInt(cursor.getColumnIndex("IsClockSet"));
        long backDate = cursor.getLong(cursor.getColumnIndex("BackDate"));
        int isUtc = cursor.getInt(cursor.getColumnIndex("IsUtc"));

                  String time;
          // When the device clock was set, the stored Time text is used as is. Otherwise the time
          // is rebuilt from epoch millis plus the back-date offset: TimeInteger 1000 and BackDate
          // 500 give a Date of 1500 ms, formatted as a UTC string.
          if (isClockSet == 1) {
              time = timeRaw;
          } else {
              time = Util.ConvertDateToUTCString(new Date(timeInteger + backDate));
          }
        log.setTime(time);
        log.setEventId(cursor.getString(3));
        log.setLogId(cursor.getString(4));
        log.setIsSync(cursor.getInt(5));
        log.setIsUtc(cursor.getInt(8));
        log.setUtcOffset(cursor.getLong(cursor.getColumnIndex("UtcOffsetInt")));
        log.setLocationStatus(cursor.getInt(10));
        log.setLocation(cursor.getString(11));
        log.setOptValue(cursor.getInt(12));
        log.setUtcOffsetRaw(cursor.getString(cursor.getColumnIndex("UtcOffset")));
        log.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
        log.setLogTimeInMilli(cursor.getLong(cursor.getColumnIndex("TimeInteger")));
        return log;
    }

    /**
     * Each call returns a new formatter with the yyMMddHHmmss pattern pinned to GMT, so no
     * instance is shared between callers.
     */
    public static SimpleDateFormat gmtDateFormat() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHHmmss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return fmt;
    }

    public static SimpleDateFormat localDateFormat() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHHmmss");
        fmt.setTimeZone(TimeZone.getDefault());
        return fmt;
    }

    public final ArrayList<MedicationLog> queryLogs(int startLogId, int endLogId, String serialNumber, boolean fetchAll, String eventIds) {
        ArrayList<MedicationLog> logs = new ArrayList<>();
        openDatabase();
        String selection = "SerialNumber = ?";
        // Unless fetchAll is set, the device log id bounds are inclusive: startLogId 5 and
        // endLogId 9 select ids 5 through 9.
        if (!fetchAll) {
            selection = selection + " AND (DeviceLogId >= " + startLogId + " AND DeviceLogId <= " + endLogId + " )";
        }
        // eventIds is spliced into the IN clause as given, so it must already be a comma-separated
        // list; an empty string skips the event filter.
        if (!eventIds.equals("")) {
            selection = selection + " AND EventId IN (" + eventIds + ")";
        }
        java.text.SimpleDateFormat outfmt = localDateFormat();
        java.text.SimpleDateFormat utcOffsetFmt = gmtDateFormat();
        // Rows come back in ascending id order, and the list is empty when nothing matches or no
        // cursor is returned.
        Cursor cursor = database.query("MedicationLog", MedicationLogColumns.COLUMNS, selection, new String[]{String.valueOf(serialNumber)}, null, null, "id ASC ", null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                logs.add(cursorToLog(cursor));
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return logs;
    }

    /**
     * Removes every row with that device log id, whatever serial number it belongs to.
     */
    public final void deleteLog(int deviceLogId) {
        openDatabase();
        database.delete("MedicationLog", "DeviceLogId = ? ", new String[]{"" + deviceLogId});
    }

    /**
     * Failures from insertOrThrow are caught and logged, so callers get no sign that a row was not
     * stored.
     */
    public final void insertLog(SmartInhalerLog log) {
        ContentValues values = new ContentValues();
        SmartInhalerLog smartInhalerLog = log;
        values.put("SerialNumber", smartInhalerLog.deviceSerialNumber);
        values.put("Time", smartInhalerLog.logTimeAsString());
        values.put("EventId", "" + smartInhalerLog.eventId);
        values.put("DeviceLogId", "" + smartInhalerLog.logId);
        values.put("IsSync", java.lang.Integer.valueOf(smartInhalerLog.isSync));
        values.put("BackDate", java.lang.Long.valueOf(smartInhalerLog.backDate));
        values.put("IsClockSet", java.lang.Integer.valueOf(smartInhalerLog.isClockSet));
        values.put("IsUtc", java.lang.Integer.valueOf(smartInhalerLog.isUtc));
        values.put("TimeInteger", java.lang.Long.valueOf(smartInhalerLog.logTime.getTime()));
        values.put("LocationStatus", java.lang.Integer.valueOf(smartInhalerLog.locationStatus.getValue()));
        // A missing location is stored as SQL NULL; otherwise the JSON text from
        // logObjectToJsonObject is stored.
        values.put("Location", (Location) null == smartInhalerLog.location ? null : logObjectToJsonObject(smartInhalerLog.location).toString());
        values.put("Value", java.lang.Integer.valueOf(smartInhalerLog.optValue));
        values.put("flag", java.lang.Integer.valueOf(smartInhalerLog.flag));
        values.put("UtcOffset", smartInhalerLog.utcOffsetRaw);

        // An empty raw offset gives 0. Otherwise the parsed offset is multiplied by isUtc, so
        // isUtc 0 stores 0 and isUtc 1 stores the parsed value unchanged.
        long offsetMs = smartInhalerLog.utcOffsetRaw.equals("") ? 0 : UtcOffsetParser.parse(smartInhalerLog.utcOffsetRaw) * smartInhalerLog.isUtc;
        values.put("UtcOffsetInt", Long.valueOf(offsetMs));
        openDatabase();
        try {
            long rowId = database.insertOrThrow("MedicationLog", null, values);
            ApplicationLogManager.debug("l", "Returned Insert Value : " + rowId + " serialnumber: " + smartInhalerLog.deviceSerialNumber + " logid: " + smartInhalerLog.logId);
        } catch (SQLException e) {
            ApplicationLogManager.error("l", "Adding location data to local storage error : " + e.toString());
        }
    }

    /**
     * Builds the JSON form of a location, with Timestamp in the local-time yyMMddHHmmss pattern.
     * If a put fails, the error is logged and the partly filled object is still returned.
     */
    private static JSONObject logObjectToJsonObject(Location location) {
        JSONObject locObj = new JSONObject();
        SimpleDateFormat sdf = MedicationLogTable2.localDateFormat();
        try {
            locObj.put("Latitude", location.getLatitude());
            locObj.put("Longitude", location.getLongitude());
            locObj.put("Altitude", location.getAltitude());
            locObj.put("Accuracy", location.getAccuracy());
            locObj.put("Timestamp", sdf.format(location.getTime()));
        } catch (JSONException jsonException) {
            ApplicationLogManager.error("l", "Constructing JSON location object error :" + jsonException.toString());
        }
        return locObj;
    }

    public final void openDatabase() throws SQLException {
        this.database = this.dbHelper.getDatabase();
    }
}
