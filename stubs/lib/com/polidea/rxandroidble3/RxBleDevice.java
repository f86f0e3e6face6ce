// Stand-in for RxAndroidBle 3, written for this project: hands on to Android's Bluetooth classes.
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Observable;

public class RxBleDevice
{
    private final Context context;
    private final BluetoothDevice bluetoothDevice;
    private final AtomicBoolean connected = new AtomicBoolean();
    volatile RxBleConnection.RxBleConnectionState connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;

    RxBleDevice(Context context, BluetoothDevice bluetoothDevice)
    {
        this.context = context;
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice()
    {
        return bluetoothDevice;
    }

    public RxBleConnection.RxBleConnectionState getConnectionState()
    {
        return connectionState;
    }

    /**
     * Connects through connectGatt on subscription and emits the connection once its services are
     * discovered; disposing disconnects and closes the GATT client. One connection at a time.
     */
    public Observable<RxBleConnection> establishConnection(boolean autoConnect)
    {
        return Observable.create(emitter -> {
            if (!connected.compareAndSet(false, true))
            {
                // A second connection gives an IllegalStateException here, where RxAndroidBle
                // emits BleAlreadyConnectedException.
                emitter.onError(new IllegalStateException("Already connected to " + bluetoothDevice.getAddress()));
                return;
            }
            RxBleConnection connection = new RxBleConnection(this, emitter);
            emitter.setCancellable(connection::close);
            connectionState = RxBleConnection.RxBleConnectionState.CONNECTING;
            BluetoothGatt gatt = bluetoothDevice.connectGatt(context, autoConnect, connection.callback);
            if (gatt == null)
            {
                connection.fail(new IllegalStateException("connectGatt failed for " + bluetoothDevice.getAddress()));
                return;
            }
            connection.attach(gatt);
        });
    }

    void onClosed()
    {
        connectionState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
        connected.set(false);
    }

    @Override
    public String toString()
    {
        return "RxBleDevice{address=" + bluetoothDevice.getAddress() + ", state=" + connectionState + "}";
    }
}
