/*
 * Opens the SDK's SQLCipher database and, when the file is first created, builds all eight tables
 * and seeds the single licence row; getDatabase hands out the writable connection.
 */
package app.database;

import android.content.Context;

import app.database2.BelreDexConfigTable;
import app.database2.DeviceInfoTable;
import app.database2.LicenseTable;
import app.database2.MedicationLogColumns;
import app.database2.PairedDeviceColumns;
import app.database2.PhysiologicalLogTable;
import app.database2.SmartinhalerReminderTable;

import database.AdvertisementTable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * The SDK's database: paired devices, their info, logs, reminders, advertisements and the licence.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context) {
        // Version 1 with write-ahead logging off; the file is not opened until getDatabase first
        // asks for it.
        super(context, "belredex.db", "", null, 1, 0, null, null, false);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, for a new file; the licence insert must come after the License table is
        // created.
        db.execSQL(PairedDeviceColumns.CREATE_TABLE);
        db.execSQL(DeviceInfoTable.CREATE_TABLE);
        db.execSQL(MedicationLogColumns.CREATE_TABLE);
        db.execSQL(PhysiologicalLogTable.CREATE_TABLE);
        db.execSQL(SmartinhalerReminderTable.CREATE_TABLE);
        db.execSQL(AdvertisementTable.CREATE_TABLE);
        db.execSQL(BelreDexConfigTable.CREATE_TABLE);
        db.execSQL(LicenseTable.CREATE_TABLE);
        // The licence row is updated in place, never inserted again.
        db.execSQL("insert into License (Active, LicenseFile) values (null, null)");
    }

    /**
     * Called only when the constructor's version is higher than the stored one; it changes
     * nothing, so existing tables keep their current columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens or creates the file and runs onCreate for a new one; later calls
        // return the connection already open.
        return getWritableDatabase();
    }
}
