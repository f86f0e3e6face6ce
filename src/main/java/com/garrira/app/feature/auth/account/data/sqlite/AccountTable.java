/*
 * Maps `Account` to and from the SQLite "account" table. It holds the column names and the
 * statements that create and drop the table. `parseCursor` turns the row a cursor is on into an
 * `Account`. `toContentValues` turns an `Account` into column values for insert or update. The
 * private helpers read nullable numeric columns so that SQL NULL becomes a Java null.
 */
package com.garrira.app.feature.auth.account.data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.garrira.app.feature.auth.account.data.model.Account;

public class AccountTable {
    public static final String TABLE_NAME = "account";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CREATED_AT = "created_at";
    public static final String COLUMN_SILIVE_ID = "silive_id";
    public static final String COLUMN_ACTIVE = "active";
    public static final String COLUMN_ACTIVE_AT = "active_at";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_PHONE = "phone_number";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ALIAS = "alias";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_LAST_SYNC = "last_sync";
    public static final String COLUMN_EULA_VERSION = "eula_version";

    /**
     * `id` is assigned by the database via AUTOINCREMENT. `username` and `password` are NOT NULL,
     * so an insert whose values lack either one is rejected. `username` and `silive_id` are
     * UNIQUE. SQLite still allows several rows with a NULL `silive_id`. `active` holds the flag as
     * an integer.
     */
    public static final String CREATE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_CREATED_AT + " INTEGER,"
                    + COLUMN_SILIVE_ID + " INTEGER UNIQUE,"
                    + COLUMN_ACTIVE + " INTEGER,"
                    + COLUMN_ACTIVE_AT + " INTEGER,"
                    + COLUMN_USERNAME + " TEXT NOT NULL UNIQUE,"
                    + COLUMN_EMAIL + " TEXT,"
                    + COLUMN_PHONE + " TEXT,"
                    + COLUMN_PASSWORD + " TEXT NOT NULL,"
                    + COLUMN_NAME + " TEXT,"
                    + COLUMN_ALIAS + " TEXT,"
                    + COLUMN_TOKEN + " TEXT,"
                    + COLUMN_LAST_SYNC + " INTEGER,"
                    + COLUMN_EULA_VERSION + " TEXT"
                    + ");";

    /**
     * IF EXISTS makes dropping a missing table a no-op rather than an error.
     */
    public static final String DELETE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads only the row the cursor is on, so the caller must move the cursor first.
     * `getColumnIndexOrThrow` throws `IllegalArgumentException` if the query did not select a
     * column, so every column must be in the projection. `active` becomes true only for the value
     * 1: a 1 gives true, while 0 or 2 give false.
     */
    public static Account parseCursor(Cursor cursor) {
        return Account.builder()
                .id(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)))
                .createdAt(getNullableInt(cursor, COLUMN_CREATED_AT))
                .siliveId(getNullableInt(cursor, COLUMN_SILIVE_ID))
                .isActive(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ACTIVE)) == 1)
                .activeAt(getNullableInt(cursor, COLUMN_ACTIVE_AT))
                .username(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USERNAME)))
                .email(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EMAIL)))
                .phoneNumber(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PHONE)))
                .password(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PASSWORD)))
                .name(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)))
                .alias(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALIAS)))
                .token(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TOKEN)))
                .lastSync(getNullableLong(cursor, COLUMN_LAST_SYNC))
                .eulaVersion(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_EULA_VERSION)))
                .build();
    }

    /**
     * Only non-null properties are put. An update with these values leaves the columns of null
     * properties unchanged instead of setting them to NULL. `id` is never put, so on insert the
     * database assigns it.
     */
    public static ContentValues toContentValues(Account account) {
        ContentValues values = new ContentValues();

        if ((account.siliveId() != null)) {
            values.put(COLUMN_SILIVE_ID, account.siliveId());
        }

        if (account.username() != null) {
            values.put(COLUMN_USERNAME, account.username());
        }

        if (account.email() != null) {
            values.put(COLUMN_EMAIL, account.email());
        }

        if (account.phoneNumber() != null) {
            values.put(COLUMN_PHONE, account.phoneNumber());
        }

        if (account.password() != null) {
            values.put(COLUMN_PASSWORD, account.password());
        }

        if (account.name() != null) {
            values.put(COLUMN_NAME, account.name());
        }

        if (account.alias() != null) {
            values.put(COLUMN_ALIAS, account.alias());
        }

        if (account.token() != null) {
            values.put(COLUMN_TOKEN, account.token());
        }

        if (account.lastSync() != null) {
            values.put(COLUMN_LAST_SYNC, account.lastSync());
        }

        if (account.eulaVersion() != null) {
            values.put(COLUMN_EULA_VERSION, account.eulaVersion());
        }

        if (account.createdAt() != null) {
            values.put(COLUMN_CREATED_AT, account.createdAt());
        }

        if (account.activeAt() != null) {
            values.put(COLUMN_ACTIVE_AT, account.activeAt());
        }

        return values;
    }

    /**
     * Checks `isNull` before reading, so a NULL column maps to a Java null rather than a number.
     * Throws if the column is not in the cursor.
     */
    private static Integer getNullableInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Same as `getNullableInt` but reads a long, as used for `last_sync`.
     */
    private static Long getNullableLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
