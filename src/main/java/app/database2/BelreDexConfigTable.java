/*
 * Holds the SQL that creates the BelreDexConfig table of id, Name and Value rows.
 */
package app.database2;

public final class BelreDexConfigTable {
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement, %s text, %s text);", "BelreDexConfig", "id", "Name", "Value");
}
