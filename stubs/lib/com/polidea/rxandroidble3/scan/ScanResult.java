// Stand-in for RxAndroidBle 3, written for this project: hands on to Android's Bluetooth classes.
package com.polidea.rxandroidble3.scan;

import com.polidea.rxandroidble3.RxBleDevice;

public class ScanResult
{
    private final RxBleDevice bleDevice;
    private final ScanRecord scanRecord;
    private final int rssi;

    public ScanResult(RxBleDevice bleDevice, ScanRecord scanRecord, int rssi)
    {
        this.bleDevice = bleDevice;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public int getRssi()
    {
        return rssi;
    }

    public RxBleDevice getBleDevice()
    {
        return bleDevice;
    }

    public ScanRecord getScanRecord()
    {
        return scanRecord;
    }
}
