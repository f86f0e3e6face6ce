// Stand-in for RxAndroidBle 3, written for this project: hands on to Android's Bluetooth classes.
package com.polidea.rxandroidble3.scan;

public class ScanSettings
{
    private final int scanMode;

    private ScanSettings(int scanMode)
    {
        this.scanMode = scanMode;
    }

    public int getScanMode()
    {
        return scanMode;
    }

    public static final class Builder
    {
        private int scanMode = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER;

        public Builder setScanMode(int scanMode)
        {
            this.scanMode = scanMode;
            return this;
        }

        public ScanSettings build()
        {
            return new ScanSettings(scanMode);
        }
    }
}
