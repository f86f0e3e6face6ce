/*
 * Holds the SQL for a License table with an integer Active column and LicenseFile text.
 */
package app.database2;

public final class LicenseTable {
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement, %s integer, %s text); ", "License", "id", "Active", "LicenseFile");
}
