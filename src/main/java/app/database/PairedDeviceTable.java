/*
 * Records paired inhaler devices keyed by address and lists them back. savePairedDevice inserts an
 * unknown address with zeroed counters, or resets the failed-connection count for a known one. In
 * either case it then writes the serial number. getPairedDevices turns each row into a
 * SmartInhalerDevice and flags it by its failure count.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.database2.PairedDeviceColumns;

import com.garrira.model.SmartInhalerDevice;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class PairedDeviceTable {
    public final AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public PairedDeviceTable(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    public final void savePairedDevice(SmartInhalerDevice device) {
        String address = device.address;
        // LastPaired is filled from the device's endLogId.
        long lastPairedAt = device.endLogId;
        ContentValues values = new ContentValues();
        values.put("LastPaired", java.lang.Long.valueOf(lastPairedAt));
        values.put("Address", address);
        values.put("HasNewData", java.lang.Integer.valueOf(0));
        values.put("NotifyClient", java.lang.Integer.valueOf(0));
        values.put("FailedConnectionAttempt", java.lang.Integer.valueOf(0));
        openDatabase();
        Cursor queryCursor = database.query("PairedDevice", PairedDeviceColumns.COLUMNS, "Address = ?", new String[]{String.valueOf(address)}, null, null, null);
        if (queryCursor != null) {
            // A known address only gets FailedConnectionAttempt reset to 0; LastPaired and the
            // other values prepared above are used only for a new insert.
            if (queryCursor.moveToFirst()) {
                queryCursor.close();
                openDatabase();
                database.execSQL("UPDATE PairedDevice SET FailedConnectionAttempt = 0  WHERE Address = ?", new Object[]{String.valueOf(address)});
            } else {
                if (!queryCursor.isClosed()) {
                    queryCursor.close();
                }
                database.insert("PairedDevice", null, values);
            }
        }
        // The serial number is written by address after the insert or update, so a newly inserted
        // row gets it too.
        String address2 = device.address;
        String serialNumber = device.serialNumber;
        openDatabase();
        database.execSQL("UPDATE PairedDevice SET SerialNumber = ?" + "  WHERE Address = ?", new Object[]{String.valueOf(serialNumber), String.valueOf(address2)});
    }

    public final ArrayList<SmartInhalerDevice> getPairedDevices() {
        ArrayList<SmartInhalerDevice> pairedDevices = new ArrayList<>();
        openDatabase();
        Cursor queryCursor = database.query("PairedDevice", PairedDeviceColumns.COLUMNS, null, null, null, null, null, null);
        // Returns null, not an empty list, when the query yields no cursor, so callers must handle
        // both.
        if (queryCursor == null) {
            return null;
        }
        queryCursor.moveToFirst();
        while (!queryCursor.isAfterLast()) {
            SmartInhalerDevice device = new SmartInhalerDevice(queryCursor.getString(queryCursor.getColumnIndex("SerialNumber")));
            device.address = queryCursor.getString(queryCursor.getColumnIndex("Address"));
            // A device is flagged only after more than three failed attempts: a count of 4 sets
            // connectionErrorDetected, and 3 does not.
            device.connectionErrorDetected = queryCursor.getInt(queryCursor.getColumnIndex("FailedConnectionAttempt")) > 3;
            pairedDevices.add(device);
            queryCursor.moveToNext();
        }
        if (!queryCursor.isClosed()) {
            queryCursor.close();
        }
        return pairedDevices;
    }

    public final void openDatabase() throws SQLException {
        this.database = this.dbHelper.getDatabase();
    }
}
