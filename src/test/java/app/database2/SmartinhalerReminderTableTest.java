/*
 * Checks that the table's create statement makes SerialNumber and Enabled mandatory: a row with
 * both inserts, and leaving out either one makes insertOrThrow raise a constraint error. The
 * database lives only in memory, so every run starts from an empty table.
 */
package app.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartinhalerReminderTableTest {

    @Test
    public void serialNumberAndEnabledAreRequired() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(SmartinhalerReminderTable.CREATE_TABLE);
        ContentValues row = new ContentValues();
        row.put("SerialNumber", "SN1");
        row.put("Enabled", 1);
        // insertOrThrow returns the new row id, and the first row in an empty table gets id 1.
        assertEquals(1, db.insertOrThrow("SmartinhalerReminder", null, row));

        ContentValues noSerial = new ContentValues();
        noSerial.put("Enabled", 1);
        // The row keeps Enabled as in the good row, so only the missing SerialNumber can cause the
        // failure.
        assertThrows(SQLiteConstraintException.class, () -> db.insertOrThrow("SmartinhalerReminder", null, noSerial));
        ContentValues noEnabled = new ContentValues();
        noEnabled.put("SerialNumber", "SN2");
        // SN2 differs from SN1, so a uniqueness rule on the serial number cannot be what fails
        // here.
        assertThrows(SQLiteConstraintException.class, () -> db.insertOrThrow("SmartinhalerReminder", null, noEnabled));
        db.close();
    }
}
