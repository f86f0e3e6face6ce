/*
 * Gives the PairedDevice table's column names and the SQL that creates it, matching order.
 */
package app.database2;

public final class PairedDeviceColumns {
    public static final String[] COLUMNS = {"id", "LastPaired", "Address", "HasNewData", "SerialNumber", "NotifyClient", "FailedConnectionAttempt", "LastFailedConnectionAttempt"};
    /**
     * Address is the only not-null column besides id, so a row may lack SerialNumber.
     */
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement, %s integer, %s text not null, %s integer, %s text, %s integer, %s integer, %s integer);", "PairedDevice", "id", "LastPaired", "Address", "HasNewData", "SerialNumber", "NotifyClient", "FailedConnectionAttempt", "LastFailedConnectionAttempt");
}
