/*
 * Wraps a Context so storage it hands out goes into a separate place: files, cache, external and
 * database paths gain a subdirectory named directoryName, and shared preferences names gain a
 * "prefix:" prefix. Opening a database uses the namespaced path from getDatabasePath.
 */
package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class NamespacedContextWrapper extends ContextWrapper {
    public final String directoryName;
    public final String prefix;

    public NamespacedContextWrapper(Context base, String prefix, String directoryName) {
        super(base);
        this.prefix = prefix;
        this.directoryName = directoryName;
    }

    public final File getDatabasePath(String name) {
        // The platform's path for name supplies the parent folder; for name "a.db" the result is
        // <databases>/<directoryName>/a.db. mkdirs runs on every call and its result is ignored.
        File sdkDirectory = new File(super.getDatabasePath(name).getParentFile(), this.directoryName);
        sdkDirectory.mkdirs();
        return new File(sdkDirectory, name);
    }

    public final SharedPreferences getSharedPreferences(String name, int mode) {
        // With prefix "p" and name "settings" the file used is "p:settings".
        String prefixedName = new StringBuilder().append(this.prefix).append(":").append(name).toString();
        return super.getSharedPreferences(prefixedName, mode);
    }

    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode is ignored; the database opens at the namespaced path, whose folder getDatabasePath
        // has just created.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @TargetApi(11)
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same as the three-argument form, also passing errorHandler; mode is again ignored.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }

    public final File getCacheDir() {
        // Unlike the database folder, this directory and those below are not created here.
        return new File(super.getCacheDir(), this.directoryName);
    }

    @TargetApi(8)
    public final File getExternalCacheDir() {
        // When the platform returns null, File(null, child) gives the relative path directoryName
        // alone.
        return new File(super.getExternalCacheDir(), this.directoryName);
    }

    @TargetApi(8)
    public final File getExternalFilesDir(String type) {
        return new File(super.getExternalFilesDir(type), this.directoryName);
    }

    public final File getFilesDir() {
        return new File(super.getFilesDir(), this.directoryName);
    }
}
