/*
 * Appends a row to "DeviceInfo" for every saved SmartInhalerDevice and reads back the newest one
 * per serial number. Rows are never updated, so history accumulates and getInfo picks the highest
 * id. fromCursor relies on app.database2.DeviceInfoTable.COLUMNS for column positions, so the two
 * must change together.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.database.AppDatabaseHelper;
import app.database.DatabaseHelper2;

import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerFeatureState;
import com.garrira.model.SmartinhalerInfo;
import com.garrira.model.Util;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Reads and writes sensor info in "DeviceInfo": one row each time a sensor reports it.
 */
public final class DeviceInfoTable implements DeviceInfoStore {
    public final AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public DeviceInfoTable(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    /**
     * Reads a row laid out as app.database2.DeviceInfoTable.COLUMNS.
     */
    public static SmartinhalerInfo fromCursor(Cursor cursor) {
        // Column 3 is read as text, and only an all-digit value is parsed. For example, "3712"
        // gives 3712, while "3.7" or "-5" gives 0 because the dot and the sign are not digits.
        String voltage = cursor.getString(3);
        // Arguments follow the constructor's order, not the column order: columns 16, 15 and 14
        // are passed in reverse, and columns 11 and 13 are not read.
        SmartinhalerInfo info = new SmartinhalerInfo(cursor.getString(1), cursor.getString(2),
                voltage.matches("\\d+") ? Integer.parseInt(voltage) : 0, cursor.getInt(4), cursor.getInt(5),
                cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10),
                cursor.getString(12), cursor.getString(16), cursor.getString(15), cursor.getString(14),
                cursor.getString(17), cursor.getInt(18), cursor.getString(19), cursor.getString(20));
        // Column 0, the row id, is set separately after construction.
        info.setDeviceInfoTableId(cursor.getInt(0));
        return info;
    }

    public final void saveDevice(SmartInhalerDevice device) {
        ContentValues values = new ContentValues();
        values.put("SerialNumber", device.serialNumber);
        values.put("DeviceClock", Util.ConvertDateToUTCString(device.deviceClock));
        values.put("BatteryVoltage", device.batteryVoltage);
        values.put("BatteryLevel", device.batteryLevel);
        values.put("StartLogId", device.startLogId);
        values.put("EndLogId", device.endLogId);
        values.put("FirmwareVersion", device.firmwareVersion);
        values.put("HardwareVersion", device.hardwareVersion);
        values.put("DeviceName", device.deviceName);
        values.put("TotalLogs", device.totalLogs);
        // Every new row starts with IsSync 0, whatever the device reports.
        values.put("IsSync", 0);
        values.put("DrugName", device.medicationName);
        // Derived from reminderState: NOT_SUPPORTED stores 0, and every other state stores 1.
        values.put("ReminderSupport", device.reminderState != SmartinhalerFeatureState.NOT_SUPPORTED ? 1 : 0);
        // States are stored by enum name, so renaming a constant changes what later rows hold.
        values.put("InhalationDetectionState", device.inhalationDetectionState.name());
        values.put("OrientationDetectionState", device.orientationDetectionState.name());
        values.put("ReminderState", device.reminderState.name());
        values.put("ModelNumber", device.hardwareModel);
        values.put("UtcOffsetInMilliseconds", device.utcOffsetInMilliseconds);
        values.put("AllRawDeviceData", device.rawDeviceData);
        values.put("DeviceType", device.type);
        // Opened just before the insert, which adds a new row on each call.
        openDatabase();
        database.insert("DeviceInfo", null, values);
    }

    /**
     * The latest info stored for the sensor; null when it never reported.
     */
    public final SmartinhalerInfo getInfo(String serialNumber) {
        openDatabase();
        Cursor cursor = database.query("DeviceInfo", app.database2.DeviceInfoTable.COLUMNS, "SerialNumber = ?",
                new String[]{serialNumber}, null, null, "id DESC", "1");
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public final void openDatabase() throws SQLException {
        this.database = this.dbHelper.getDatabase();
    }
}
