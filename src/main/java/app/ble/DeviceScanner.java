/*
 * Starts connections to found devices through the BleGateway and ends them by address. It keeps
 * the list of tracked connections, which ConnectFailureHandler and closeConnection remove from.
 * Both methods are synchronized on the scanner, so a connect attempt and a close run one at a
 * time.
 */
package app.ble;

import bluetooth.BleGateway;

import eventstore.DeviceConnectedHandler;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.ixrovik.belredex.logging.ApplicationLogManager;

import com.polidea.rxandroidble3.RxBleConnection;
import com.polidea.rxandroidble3.RxBleDevice;

import java.util.ArrayList;

import rx.Observable;

public final class DeviceScanner
{
    public final BleGateway gateway;
    public final ArrayList<BleConnection> devices = new ArrayList<>();

    public DeviceScanner(BleGateway gateway)
    {
        this.gateway = gateway;
    }

    public final synchronized void onDeviceFound(String address,BleConnection.ConnectionListener callback)
    {
        RxBleDevice remoteBluetoothDevice = gateway.client.getBleDevice(address);
        RxBleConnection.RxBleConnectionState connectionState = remoteBluetoothDevice.getConnectionState();

        ApplicationLogManager.appLog("scanLeDevice: found device with new data " + gateway.client.getBleDevice(address).toString());

        // Only a device in the DISCONNECTED state gets a new BleConnection; devices in any other
        // state are only logged, which avoids a second connection to the same address.
        if (connectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
            ApplicationLogManager.appLog("Connecting to device " + address);
            BleConnection bleConnection = new BleConnection(remoteBluetoothDevice.getBluetoothDevice(), gateway, callback);
            Observable deviceConnection = bleConnection.connect();
            // DeviceConnectedHandler receives the connected value and ConnectFailureHandler
            // receives any error; each is given the same connection and listener.
            deviceConnection.subscribe(new DeviceConnectedHandler(address, this, bleConnection, callback),
                    new ConnectFailureHandler(this, address, bleConnection, callback));

        } else
        {
            ApplicationLogManager.debug("scanLeDevice: device " + address + " not in connectable state, STATE was: " + connectionState);
        }
    }

    /**
     * Ends the connection to the device at that address and stops tracking it.
     */
    public final synchronized void closeConnection(String address)
    {
        // Iterating over a copy lets matching entries be removed from devices inside the loop, and
        // every entry with that address is closed, not only the first.
        for (BleConnection connection : new ArrayList<>(devices)) {
            if (connection.device.getAddress().equals(address)) {
                connection.ready = false;
                connection.disconnectSignal.onNext(null);
                connection.subscriptions.clear();
                devices.remove(connection);
            }
        }
    }
}
