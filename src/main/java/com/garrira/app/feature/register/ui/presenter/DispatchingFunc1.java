/*
 * call branches on kind. Kind 8 reads an AdvertisementRecord and returns a Boolean. Every other
 * kind wraps an RxJava 3 Observable of byte arrays as an RxJava 1 Observable, buffering any
 * notifications a slow subscriber has not yet taken.
 */
package com.garrira.app.feature.register.ui.presenter;

import advertisement.AdvertisementRecord;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import rx.functions.Func1;

/**
 * Shared function; kind picks what it does with the value.
 */
public final class DispatchingFunc1 implements Func1 {
    public final int kind;

    public DispatchingFunc1(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(Object value) {
        // The value's class must match the kind, or the cast fails with a ClassCastException.
        switch (kind) {
            case 8:
                // An advertisement is passed on only when it names a sensor.
                return !((AdvertisementRecord) value).device.serialNumber.isEmpty();
            default:
                // The notification stream of a characteristic, followed as RxJava 1.
                return RxJavaInterop.toV1Observable((io.reactivex.rxjava3.core.Observable<byte[]>) value,
                        BackpressureStrategy.BUFFER);
        }
    }
}
