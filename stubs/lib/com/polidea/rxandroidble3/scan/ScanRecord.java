// Stand-in for RxAndroidBle 3, written for this project: hands on to Android's Bluetooth classes.
package com.polidea.rxandroidble3.scan;

public class ScanRecord
{
    private final android.bluetooth.le.ScanRecord record;

    public ScanRecord(android.bluetooth.le.ScanRecord record)
    {
        this.record = record;
    }

    public String getDeviceName()
    {
        return record == null ? null : record.getDeviceName();
    }

    public byte[] getBytes()
    {
        return record == null ? null : record.getBytes();
    }
}
