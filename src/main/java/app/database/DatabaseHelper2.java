/*
 * Holds one database helper for the whole process, made lazily under a lock and tied to the
 * application context so that no activity is kept alive.
 */
package app.database;

import android.content.Context;

public final class DatabaseHelper2 extends AppDatabaseHelper {
    public static DatabaseHelper2 instance;

    public DatabaseHelper2(Context context) {
        super(context.getApplicationContext());
    }

    public static synchronized DatabaseHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper2(context);
        }
        return instance;
    }
}
