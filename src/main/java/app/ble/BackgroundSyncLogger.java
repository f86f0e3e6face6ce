/*
 * Completion callback that writes a debug log line when the background sync subscription
 * completes.
 */
package app.ble;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import rx.functions.Action0;

public final class BackgroundSyncLogger implements Action0
{
    public final void call()
    {
        ApplicationLogManager.debug("background sync subscription completed");
    }
}
