/*
 * Reads the licence status from the License table of the shared database and maps it to 1, 2 or 3.
 * StateMap holds a separate ordinal lookup.
 */
package database;

import android.content.Context;
import android.database.Cursor;

import app.database.AppDatabaseHelper;
import app.database.DatabaseHelper2;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The licence row of the SDK's database: its file and whether the licence server found it active.
 */
public final class DatabaseHelper {
    public final AppDatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.dbHelper = DatabaseHelper2.getInstance(context);
    }

    /**
     * 3 when the licence server found the licence active, 2 when inactive, 1 before it answered.
     */
    public final int getStatus() {
        database = dbHelper.getDatabase();
        Cursor cursor = database.rawQuery("SELECT Active FROM License LIMIT 1;", null);
        try {
            // No row, or a null Active, gives 1. Active 1 gives 3, and any other value, for
            // example 0, gives 2.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return 1;
            }
            return cursor.getInt(0) == 1 ? 3 : 2;
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps a licence status's ordinal to the case that stores it: active 1, inactive 2.
     */
    public static final class StateMap {
        /**
         * Indexed by ordinal: 0 stays 0, 1 becomes 2, and 2 becomes 1.
         */
        public static final int[] caseIndex = {0, 2, 1};
    }
}
