/*
 * Wraps one BLE device connection. The constructor prepares a connection stream that ends when
 * disconnectSignal emits, and connect() hangs three consumers on it. The first raises connection
 * priority. The second sets up notifications and forwards each payload to the listener as bytes.
 * The returned stream pairs the connection with the notification stream and opens a command
 * session on each pair. Both internal subscriptions are kept in subscriptions, so teardown code
 * emits on disconnectSignal and clears that set.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;

import app.rx.SharedObservableCache;
import actions.LogErrorAction;
import bluetooth.BleGateway;
import com.garrira.app.feature.register.ui.presenter.DispatchingFunc1;
import com.garrira.app.feature.sync.domain.SyncEventHandler;
import com.garrira.app.feature.usage.info.SwitchingCallback;
import handlers.SharedReportMapper;
import com.polidea.rxandroidble3.RxBleConnection;
import com.polidea.rxandroidble3.RxBleDevice;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeFlatMapCompletable;
import rx.internal.operators.OnSubscribeRefCount;
import rx.internal.operators.OperatorDelay;
import rx.internal.operators.OperatorPublish;
import rx.internal.operators.OperatorTakeUntil;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Manages the BLE connection and communication.
 * Connect to a device and interact by reading notifications and sending commands.
 */
public final class BleConnection
{
    public final Observable<RxBleConnection> connectionObservable;

    /**
     * Emitting any value here completes connectionObservable through takeUntil, which ends every
     * stream built on it.
     */
    public final PublishSubject<Void> disconnectSignal = PublishSubject.create();
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public static final UUID notificationCharacteristicUuid = UUID.fromString("f1a42262-aa44-11e2-9e96-0800200c9a66");
    public static final UUID commandCharacteristicUuid = UUID.fromString("f1a42261-aa44-11e2-9e96-0800200c9a66");

    public final BluetoothDevice device;
    public final BleGateway adapterGateway;
    public final ConnectionListener listener;
    public final RxBleDevice gatt;

    /**
     * Set by CharacteristicHandler when the command characteristic is used; ready becomes true
     * only after the initial request is written, and teardown code reads it to decide whether to
     * disconnect.
     */
    public Command session;
    public boolean ready;

    public BleConnection(BluetoothDevice device, BleGateway gateway, ConnectionListener listener)
    {
        this.device = device;
        this.adapterGateway = gateway;
        this.listener = listener;
        this.gatt = gateway.client.getBleDevice(device.getAddress());
        this.connectionObservable = hu.akarnokd.rxjava3.interop.RxJavaInterop.toV1Observable(gatt.establishConnection(false).compose(new SharedObservableCache()), io.reactivex.rxjava3.core.BackpressureStrategy.ERROR)
                .takeUntil(disconnectSignal);
    }

    public Observable<RxBleConnection> connect()
    {
        Subscription handleSubscription = connectionObservable.flatMapCompletable(new SetupFailureHandler(this, 0))
                .subscribe(new SharedReportMapper(this), new SwitchingCallback(this, 13));
        subscriptions.add(handleSubscription);

        Action1 handler = new CharacteristicHandler(this, 1);
        SetupFailureHandler setupFailureHandler = new SetupFailureHandler(this, 2);
        // notification setup, delayed and retried, shared by all subscribers
        Observable notifications = connectionObservable.doOnNext(new LogErrorAction(27)).flatMap(new SetupFailureHandler(this, 1)).doOnNext(new SyncEventHandler(9));
        // retry(3) resubscribes the delayed chain up to three times after an error. publish plus
        // refCount lets the data subscription and the returned zip share one setup, which connects
        // on the first subscriber and disconnects when both are gone.
        ConnectableObservable publish = notifications.delay(500L, TimeUnit.MILLISECONDS,
                Schedulers.computation()).retry(3).publish();

        Observable reconnectionObservable = publish.refCount();
        Subscription contSubscription = reconnectionObservable.flatMap(new DispatchingFunc1(14))
                .subscribe(handler, setupFailureHandler::onError);
        subscriptions.add(contSubscription);
        // zip emits only once the connection and an item from the notification chain have both
        // arrived, so the session opens after notification setup has produced output; this
        // returned stream is not kept in subscriptions and is subscribed by the caller.
        return Observable.zip(connectionObservable, reconnectionObservable, new SyncEventHandler(10))
                .doOnNext(new CharacteristicHandler(this, 0));
    }

    public interface ConnectionListener
    {
        void onConnected(BleConnection connection);

        void onMessage(String message);

        void onData(byte[] bytes);
    }
}
