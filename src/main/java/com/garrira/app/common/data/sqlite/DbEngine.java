/*
 * Holds process-wide static handles to the SQLCipher Database and its writable connection, and
 * stores credentials and time zone sync state through them. getDataEngine must run first, as
 * DbProvider.onCreate does, because only it opens _Db; the getInstance singleton does no setup of
 * its own.
 */
package com.garrira.app.common.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garrira.app.feature.auth.common.data.sqlite.model.UserProfileTable;
import com.garrira.app.feature.auth.session.data.model.legacy.UserDetail;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class DbEngine implements IDbEngine {
    private static SQLiteDatabase _Db;
    private static Database _DbEngine;
    private static DbEngine mInstance;

    /**
     * Reads column 1 as username and column 2 as password, so it depends on the projection order
     * getUserDetail passes; returns null when the cursor is empty.
     */
    private UserDetail cursorToUserDetail(Cursor cursor) {

        if (cursor.getCount() < 1)
            return null;

        UserDetail userDetail = new UserDetail();

        String password = cursor.getString(2);
        String username = cursor.getString(1);

        userDetail.setPassword(password);
        userDetail.setUsername(username);

        return userDetail;
    }

    /**
     * Deletes every UserProfile row before inserting, so each successful call replaces what was
     * stored; returns false when insert reports -1.
     */
    public synchronized boolean createCredentials(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("Username", username);
        values.put("Password", password);
        _Db.delete("UserProfile", null, null);
        return (_Db.insert("UserProfile", null, values) != -1);
    }

    public static Database getDataEngine(Context context) {
        if (_DbEngine == null) {
            _DbEngine = new Database(context, new EncryptionServiceImpl(context));
            _Db = _DbEngine.getWritableDatabase();
        }
        return _DbEngine;
    }

    public UserDetail getUserDetail() {
        Cursor cursor = null;
        try {
            cursor = _Db.query("UserProfile", UserProfileTable.AllColumns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
                return cursorToUserDetail(cursor);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    public static DbEngine getInstance() {
        if (mInstance == null) {
            mInstance = new DbEngine();
        }

        return mInstance;
    }

    /**
     * Marks the row with this _id as synced, then deletes every TimeZone row whose _id differs.
     */
    public void updateTimeZoneIsSynced(int id)
    {
        ContentValues values = new ContentValues();
        values.put("IsSynced", 1);
        String selection = "_id = '" + id + "'";
        _Db.update("TimeZone", values, selection, null);

        //Clean up remaining time zones not synced.
        selection = "_id != '" + id + "'";
        _Db.delete("TimeZone", selection, null);
    }

    private DbEngine() {
    }

}
