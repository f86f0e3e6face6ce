// Stand-in for RxAndroidBle 3, written for this project: hands on to Android's Bluetooth classes.
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxBleConnection
{
    public enum RxBleConnectionState
    {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        DISCONNECTING
    }

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final RxBleDevice device;
    private final ObservableEmitter<RxBleConnection> emitter;
    private final AtomicBoolean closed = new AtomicBoolean();
    private final Map<UUID, PublishSubject<byte[]>> notifications = new ConcurrentHashMap<>();
    private final Map<UUID, CompletableEmitter> descriptorWrites = new ConcurrentHashMap<>();
    private final Map<UUID, CompletableEmitter> characteristicWrites = new ConcurrentHashMap<>();
    private volatile BluetoothGatt gatt;

    final BluetoothGattCallback callback = new BluetoothGattCallback()
    {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState)
        {
            attach(g);
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED)
            {
                device.connectionState = RxBleConnectionState.CONNECTED;
                if (!g.discoverServices())
                {
                    fail(new IOException("Could not start service discovery"));
                }
            }
            else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED)
            {
                // Disconnects and GATT errors arrive here as IOException, not as RxAndroidBle's
                // BleDisconnectedException or BleGattException.
                fail(new IOException("Disconnected from " + g.getDevice().getAddress() + " with status " + status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status)
        {
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                // The connection is emitted only after services are discovered, while RxAndroidBle
                // emits it once connected and discovers services only when discoverServices() is
                // called.
                emitter.onNext(RxBleConnection.this);
            }
            else
            {
                fail(new IOException("Service discovery failed with status " + status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic)
        {
            deliver(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value)
        {
            deliver(characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status)
        {
            finish(characteristicWrites.remove(characteristic.getUuid()), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status)
        {
            finish(descriptorWrites.remove(descriptor.getCharacteristic().getUuid()), status);
        }
    };

    RxBleConnection(RxBleDevice device, ObservableEmitter<RxBleConnection> emitter)
    {
        this.device = device;
        this.emitter = emitter;
    }

    /**
     * Asks the platform for the priority, then waits the given time for it to take effect.
     */
    public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit)
    {
        return Completable.defer(() -> gatt.requestConnectionPriority(connectionPriority)
                ? Completable.timer(delay, timeUnit)
                : Completable.error(new IOException("Connection priority request refused")));
    }

    /**
     * Turns notifications on (locally and through the CCC descriptor) and emits one Observable of
     * the characteristic's values; disposing turns them off again.
     */
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid)
    {
        return Observable.create(emitter -> {
            BluetoothGattCharacteristic characteristic = findCharacteristic(characteristicUuid);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null)
            {
                throw new IOException("No client characteristic configuration on " + characteristicUuid);
            }
            if (!gatt.setCharacteristicNotification(characteristic, true))
            {
                throw new IOException("Could not enable notifications on " + characteristicUuid);
            }
            PublishSubject<byte[]> values = PublishSubject.create();
            // A second setup for the same characteristic replaces the subject in notifications,
            // while RxAndroidBle shares one stream per characteristic among its subscribers.
            notifications.put(characteristicUuid, values);
            emitter.setCancellable(() -> {
                notifications.remove(characteristicUuid);
                if (!closed.get())
                {
                    gatt.setCharacteristicNotification(characteristic, false);
                    writeDescriptor(descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE).onErrorComplete().subscribe();
                }
            });
            // Indication is chosen when the characteristic offers it but not notification, while
            // RxAndroidBle's setupNotification always writes the notification value and leaves
            // indications to setupIndication.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            writeDescriptor(descriptor, indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    .subscribe(() -> emitter.onNext(values), emitter::tryOnError);
        });
    }

    /**
     * Writes the bytes with the characteristic's write type and emits them once the write is
     * acknowledged.
     */
    public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data)
    {
        return Completable.create(writeEmitter -> {
            BluetoothGattCharacteristic characteristic = findCharacteristic(characteristicUuid);
            // Writes start at once, with no operation queue as in RxAndroidBle. A write issued
            // while another GATT operation is in flight can be refused by the platform, and it
            // then fails here.
            characteristicWrites.put(characteristicUuid, writeEmitter);
            boolean started;
            if (Build.VERSION.SDK_INT >= 33)
            {
                started = gatt.writeCharacteristic(characteristic, data, characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
            }
            else
            {
                characteristic.setValue(data);
                started = gatt.writeCharacteristic(characteristic);
            }
            if (!started)
            {
                characteristicWrites.remove(characteristicUuid);
                writeEmitter.onError(new IOException("Could not write characteristic " + characteristicUuid));
            }
        }).toSingleDefault(data);
    }

    private Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] value)
    {
        return Completable.create(writeEmitter -> {
            UUID key = descriptor.getCharacteristic().getUuid();
            descriptorWrites.put(key, writeEmitter);
            boolean started;
            if (Build.VERSION.SDK_INT >= 33)
            {
                started = gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
            }
            else
            {
                descriptor.setValue(value);
                started = gatt.writeDescriptor(descriptor);
            }
            if (!started)
            {
                descriptorWrites.remove(key);
                writeEmitter.onError(new IOException("Could not write descriptor of " + key));
            }
        });
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID characteristicUuid) throws IOException
    {
        for (BluetoothGattService service : gatt.getServices())
        {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
            if (characteristic != null)
            {
                return characteristic;
            }
        }
        throw new IOException("Characteristic " + characteristicUuid + " not found");
    }

    private void deliver(UUID characteristicUuid, byte[] value)
    {
        PublishSubject<byte[]> values = notifications.get(characteristicUuid);
        if (values != null)
        {
            values.onNext(value);
        }
    }

    private static void finish(CompletableEmitter writeEmitter, int status)
    {
        if (writeEmitter == null)
        {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
            writeEmitter.onComplete();
        }
        else
        {
            writeEmitter.tryOnError(new IOException("GATT write failed with status " + status));
        }
    }

    void attach(BluetoothGatt g)
    {
        if (gatt == null)
        {
            gatt = g;
        }
        if (closed.get())
        {
            g.close();
        }
    }

    /**
     * Ends the connection with an error: pending writes and notification streams fail too.
     */
    void fail(Throwable error)
    {
        if (!closed.compareAndSet(false, true))
        {
            return;
        }
        for (CompletableEmitter pending : descriptorWrites.values())
        {
            pending.tryOnError(error);
        }
        for (CompletableEmitter pending : characteristicWrites.values())
        {
            pending.tryOnError(error);
        }
        for (PublishSubject<byte[]> values : notifications.values())
        {
            values.onError(error);
        }
        disconnect();
        emitter.tryOnError(error);
    }

    void close()
    {
        if (closed.compareAndSet(false, true))
        {
            disconnect();
        }
    }

    private void disconnect()
    {
        BluetoothGatt g = gatt;
        if (g != null)
        {
            device.connectionState = RxBleConnectionState.DISCONNECTING;
            g.disconnect();
            g.close();
        }
        device.onClosed();
    }
}
