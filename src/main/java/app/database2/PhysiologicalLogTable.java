/*
 * Gives the PhysiologicalLog table's column names, id first, and the matching SQL that creates it.
 */
package app.database2;

public final class PhysiologicalLogTable {
    public static final String[] COLUMNS = {"id", "DeviceLogId", "LogEventId", "Flag", "OptValue", "DeviceSerialNumber", "DecodedLogTime", "PhysioParamsJson", "IsSync"};
    /**
     * Every column except PhysioParamsJson is not null, so inserts must set IsSync, both text
     * columns and the four integers.
     */
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement , %s integer not null, %s integer not null, %s integer not null, %s integer not null, %s text not null, %s text not null, %s text, %s integer not null);", "PhysiologicalLog", "id", "DeviceLogId", "LogEventId", "Flag", "OptValue", "DeviceSerialNumber", "DecodedLogTime", "PhysioParamsJson", "IsSync");
}
