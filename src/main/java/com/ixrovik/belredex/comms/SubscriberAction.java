/*
 * Wraps a Subscriber as an RxJava Action1 that, for kind 0, hands each emitted AdvertisementRecord
 * to BelreDexInterfaceBle.forwardPairedDevice.
 */
package com.ixrovik.belredex.comms;

import rx.Subscriber;
import rx.functions.Action1;

import advertisement.AdvertisementRecord;

public final class SubscriberAction implements Action1 {

    public final int kind;
    public final Subscriber subscriber;

    public SubscriberAction(Subscriber subscriber, int i) {
        this.kind = i;
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Object advertisementRecord) {
        // Any kind other than 0 ignores the emitted value without error.
        switch (kind) {
            case 0:
                BelreDexInterfaceBle.forwardPairedDevice(subscriber, (AdvertisementRecord) advertisementRecord);
                break;
        }
    }
}
