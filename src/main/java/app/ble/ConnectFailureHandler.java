/*
 * Error callback for a device connection attempt: it logs the failure, tears the connection down
 * if it was ready, drops it from the scanner's device list and reports the address to the listener
 * through onMessage.
 */
package app.ble;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.ixrovik.belredex.logging.ApplicationLogManager;

import rx.functions.Action1;

public final class ConnectFailureHandler implements Action1
{
    public final DeviceScanner scanner;
    public final String address;
    public final BleConnection connection;
    public final BleConnection.ConnectionListener listener;

    public ConnectFailureHandler(DeviceScanner deviceScanner, String addr, BleConnection bleConnection, BleConnection.ConnectionListener listener)
    {
        this.scanner = deviceScanner;
        this.address = addr;
        this.connection = bleConnection;
        this.listener = listener;
    }

    public final void call(Object t)
    {
        Throwable throwable = (Throwable) t;
        DeviceScanner scanner = this.scanner;

        String address = this.address;
        ApplicationLogManager.warn((new StringBuilder()).append("Connect failed to device: ").append(address).append(" exception: ").append(throwable).toString());
        // The cleanup runs only when the scanner tracks at least one device, but the listener is
        // notified in every case.
        if (scanner.devices.size() > 0)
        {
            BleConnection connection = this.connection;
            if (connection.ready)
            {
                connection.ready = false;
                // Emitting on disconnectSignal completes the connection stream before clear()
                // unsubscribes the internal subscriptions.
                connection.disconnectSignal.onNext(null);
                connection.subscriptions.clear();
            }
            scanner.devices.remove(connection);
        }

        listener.onMessage(address);
    }
}
