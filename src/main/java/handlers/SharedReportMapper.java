/*
 * Logs the address of the BleConnection it was built with and ignores the value it receives.
 */
package handlers;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import app.ble.BleConnection;

import rx.functions.Action1;

/**
 * Shared callback keyed by its target.
 */
public final class SharedReportMapper implements Action1 {
    public final Object target;

    public SharedReportMapper(Object target) {
        this.target = target;
    }

    @Override
    public void call(Object value) {
        // target must be a BleConnection, or the cast throws ClassCastException.
        ApplicationLogManager.debug("Connection priority set for " + ((BleConnection) target).device.getAddress());
    }
}
