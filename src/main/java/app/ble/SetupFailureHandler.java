/*
 * BleConnection uses this class in three ways. Mode 0 serves flatMapCompletable to raise
 * connection priority. Mode 1 serves flatMap to turn a connection into its notification stream.
 * onError ignores mode and serves as the error callback of the notification subscription. Both
 * mapping paths bridge RxJava 3 results into RxJava 1 types.
 */
package app.ble;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import bluetooth.NotificationMapper;

import android.bluetooth.BluetoothGatt;

import com.polidea.rxandroidble3.RxBleConnection;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.functions.Func1;

/**
 * Maps a connection to a completable (mode 0) or to its notification setup (other modes),
 * and logs notification setup failures.
 */
public final class SetupFailureHandler implements Func1
{
    public final BleConnection connection;

    public SetupFailureHandler(BleConnection bleConnection, int mode)
    {
        this.mode = mode;
        connection = bleConnection;
    }

    public final Object call(Object t)
    {
        switch(mode){
            case 0:{
                RxBleConnection reading = (RxBleConnection)t;
                // Requests high connection priority with a 500 ms delay; requireNonNull fails with
                // "source is null" before conversion if the library returned null.
                io.reactivex.rxjava3.core.Completable completable = reading.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH, 500L, TimeUnit.MILLISECONDS);
                Objects.requireNonNull(completable, "source is null");
                return hu.akarnokd.rxjava3.interop.RxJavaInterop.toV1Completable(completable);
            }
            default:{
                RxBleConnection reading = (RxBleConnection)t;
                return hu.akarnokd.rxjava3.interop.RxJavaInterop.toV1Observable(reading.setupNotification(BleConnection.notificationCharacteristicUuid).flatMap(new NotificationMapper()), io.reactivex.rxjava3.core.BackpressureStrategy.ERROR);
            }
        }
    }

    public final void onError(Object t)
    {
        Throwable throwable = (Throwable)t;
        // Only the message is logged, not the stack trace, and a null message is appended as
        // "null".
        ApplicationLogManager.warn((new StringBuilder()).append("Notification Setup Failure : ").append(throwable.getMessage()).toString());
    }

    public final int mode;
}
