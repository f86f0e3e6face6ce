/*
 * Building one starts the background scan of the ScanManager singleton; the object keeps no state.
 */
package v4;

import android.content.Context;

import com.ixrovik.belredex.comms.ScanManager;

/**
 * Starts the SDK's background scan for its sensors when the BLE interface is built.
 */
public final class ServiceRegistrar {

    public ServiceRegistrar(Context context) {
        ScanManager.getInstance(context).backgroundScan(context);
    }
}
