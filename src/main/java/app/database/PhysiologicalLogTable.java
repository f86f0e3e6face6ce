/*
 * Writes physiological readings from a device into the PhysiologicalLog table, one row per
 * insertLog call, after refreshing the shared database handle.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;


import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.model.PhysiologicalLog;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class PhysiologicalLogTable implements PhysiologicalStore {
    public final AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public PhysiologicalLogTable(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    public final void insertLog(PhysiologicalLog log) {
        ContentValues values = new ContentValues();
        values.put("DeviceSerialNumber", log.serialNumber);
        values.put("DecodedLogTime", log.decodedLogTime);
        values.put("Flag", java.lang.Integer.valueOf(log.flag));
        values.put("LogEventId", java.lang.Integer.valueOf(log.logEventId));
        values.put("DeviceLogId", java.lang.Integer.valueOf(log.deviceLogId));
        values.put("OptValue", java.lang.Integer.valueOf(log.value));
        // The physiological parameters go into a single column as the string returned by
        // getPhysioParams.
        values.put("PhysioParamsJson", log.getPhysioParams());
        values.put("IsSync", java.lang.Integer.valueOf(log.isSync));
        openDatabase();
        // A failed insert is logged and swallowed; on success the debug line reports the row id
        // returned by insertOrThrow.
        try {
            long rowId = database.insertOrThrow("PhysiologicalLog", null, values);
            ApplicationLogManager.debug("n", "Returned Insert Value : " + rowId + " serialnumber: " + log.serialNumber + " logid: " + log.id);
        } catch (SQLException e) {
            ApplicationLogManager.error("n", "Adding log data to database error : " + e.toString());
        }
    }

    /**
     * Reassigns the database field from the singleton helper; insertLog relies on this being
     * called first.
     */
    public final void openDatabase() throws SQLException {
        this.database = this.dbHelper.getDatabase();
    }
}
