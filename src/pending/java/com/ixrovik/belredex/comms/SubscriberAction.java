/*
 * Wraps an RxJava subscriber in an Action1 so incoming values are forwarded to it through
 * BelreDexDataService, with kind picking the forward and so the argument type accepted.
 */
package com.ixrovik.belredex.comms;

import com.garrira.app.feature.sync.data.BelreDexDataService;
import com.garrira.model.SmartInhalerDevice;

import rx.Subscriber;
import rx.functions.Action1;

import advertisement.AdvertisementRecord;

/**
 * One action type for several subscriber forwards, picked by kind; the parameter name only fits
 * kind 0.
 */
public final class SubscriberAction implements Action1 {

    public final int kind;
    public final Subscriber subscriber;

    /**
     * The constructor takes the subscriber first and kind second.
     */
    public SubscriberAction(Subscriber subscriber, int i) {
        this.kind = i;
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Object advertisementRecord) {
        // Kind 0 forwards an advertisement, kind 1 a paired device, and every other kind an
        // Integer, so the argument type must match kind.
        switch (kind) {
            // Only kind 1 casts to SmartInhalerDevice; kind 0 and every other value take the
            // default, where an argument that is not an Integer throws ClassCastException.
            case 1:
                BelreDexDataService.emitPairedDevice(subscriber, (SmartInhalerDevice) advertisementRecord);
                break;
            default:
                BelreDexDataService.emitInteger(subscriber, (Integer) advertisementRecord);
                break;
        }
    }
}
