package app.ble;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import rx.functions.Action0;

public final class ForegroundScanLogger implements Action0
{
    public final void call()
    {
        ApplicationLogManager.info("ForegroundScan scan subscription completed");
    }
}
