/*
 * Adapts an RxJava OnSubscribe to BelreDexInterfaceBle, handing each new subscriber to the
 * Bluetooth-state or device subscription method picked by kind.
 */
package com.ixrovik.belredex.comms;

import rx.Observable;
import rx.Subscriber;

public final class BleSubscribeAdapter implements Observable.OnSubscribe {
    public final int kind;
    public final BelreDexInterfaceBle bleInterface;

    public BleSubscribeAdapter(BelreDexInterfaceBle bleInterface, int kind) {
        this.kind = kind;
        this.bleInterface = bleInterface;
    }

    @Override
    public final void call(Object subscriber) {
        // Kind 0 selects subscribeBluetoothState; every other value selects
        // bindDeviceSubscription.
        switch (this.kind) {
            case 0:
                this.bleInterface.subscribeBluetoothState((Subscriber) subscriber);
                break;
            default:
                this.bleInterface.bindDeviceSubscription((Subscriber) subscriber);
                break;
        }

    }
}
