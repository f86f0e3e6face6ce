/*
 * Completion callback that writes a debug log line when the background scan subscription
 * completes.
 */
package app.ble;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import rx.functions.Action0;

public final class BackgroundScanLogger implements Action0
{
    public final void call()
    {
        ApplicationLogManager.debug("backgroundScan scan subscription completed");
    }
}
