/*
 * Gives the DeviceInfo table's column names and the SQL that creates that table.
 */
package app.database2;

public final class DeviceInfoTable {
    /**
     * Lists the 21 names, id first, in the same order as CREATE_TABLE; nothing ties the two, so an
     * added or renamed column must be changed in both.
     */
    public static final String[] COLUMNS = {"id", "SerialNumber", "DeviceClock", "BatteryVoltage", "BatteryLevel", "StartLogId", "EndLogId", "FirmwareVersion", "HardwareVersion", "DeviceName", "TotalLogs", "IsSync", "DrugName", "ReminderSupport", "InhalationDetectionState", "OrientationDetectionState", "ReminderState", "ModelNumber", "UtcOffsetInMilliseconds", "AllRawDeviceData", "DeviceType"};
    /**
     * The eight columns SerialNumber through HardwareVersion are not null (battery readings kept
     * as text), so an insert that omits any of them fails.
     */
    public static final String CREATE_TABLE = String.format("create table %s ( %s integer primary key autoincrement, %s text not null, %s text not null, %s text not null, %s text not null, %s integer not null, %s integer not null, %s text not null, %s text not null, %s text, %s integer, %s integer, %s text, %s integer, %s text, %s text, %s text, %s text, %s integer, %s text, %s text);", "DeviceInfo", "id", "SerialNumber", "DeviceClock", "BatteryVoltage", "BatteryLevel", "StartLogId", "EndLogId", "FirmwareVersion", "HardwareVersion", "DeviceName", "TotalLogs", "IsSync", "DrugName", "ReminderSupport", "InhalationDetectionState", "OrientationDetectionState", "ReminderState", "ModelNumber", "UtcOffsetInMilliseconds", "AllRawDeviceData", "DeviceType");
}
