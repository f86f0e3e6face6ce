package com.ixrovik.belredex.comms;

import rx.Subscriber;
import rx.functions.Action1;

import advertisement.AdvertisementRecord;

/**
 * One dispatcher object stands in for many small callbacks; kind picks the behaviour and first and
 * second hold the captured values, so their types depend on kind.
 */
public final class ActionDispatcher implements Action1 {
    /**
     * Each interface method reads kind differently; a value only means something for the method it
     * was built for.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void call(Object obj) {
        switch (kind) {
            case 0:
                ((BelreDexInterfaceBle) first).forwardSyncAdvertisement((Subscriber) second, (AdvertisementRecord) obj);
                return;
        }
    }
}
