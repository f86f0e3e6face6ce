/*
 * RxJava Action1 run on a device connection: it logs the captured address, adds the connection to
 * the scanner's devices, then passes it to the listener's onConnected, ignoring its own argument.
 */
package eventstore;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import app.ble.BleConnection;
import app.ble.DeviceScanner;

import rx.functions.Action1;

public final class DeviceConnectedHandler implements Action1 {
    public final Object device;
    public final Object listener;
    public final Object owner;
    public final String deviceAddress;

    /**
     * Parameters are stored under different field names: tag becomes deviceAddress, scanner
     * becomes owner and connection becomes device.
     */
    public DeviceConnectedHandler(final String tag, final DeviceScanner scanner, final BleConnection connection, final BleConnection.ConnectionListener connectionListener) {
        owner = scanner;
        deviceAddress = tag;
        device = connection;
        listener = connectionListener;
    }

    @Override
    public void call(Object object) {
        DeviceScanner scanner = (DeviceScanner) owner;
        String tag = (String) deviceAddress;
        BleConnection connection = (BleConnection) device;
        BleConnection.ConnectionListener connectionListener =
                (BleConnection.ConnectionListener) this.listener;
        ApplicationLogManager.appLog("Connected to device " + tag);
        // Adding before notifying means the listener already finds the connection in
        // scanner.devices.
        scanner.devices.add(connection);
        connectionListener.onConnected(connection);
    }
}
