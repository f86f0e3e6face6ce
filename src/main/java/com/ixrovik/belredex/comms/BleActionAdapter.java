/*
 * Adapts an RxJava Action1 callback to one of two pairing-mode handlers on BelreDexInterfaceBle,
 * picked by the kind given at construction.
 */
package com.ixrovik.belredex.comms;

import rx.functions.Action1;

import advertisement.AdvertisementRecord;

public final class BleActionAdapter implements Action1 {
    public final int kind;
    public final BelreDexInterfaceBle bleInterface;

    public BleActionAdapter(BelreDexInterfaceBle bleInterface, int kind) {
        this.kind = kind;
        this.bleInterface = bleInterface;
    }

    @Override
    public final void call(Object advertisementRecord) {
        // Kind 0 goes to onPairingModeListened, any other value to onPairingModeDiscovered; an
        // argument that is not an AdvertisementRecord throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.bleInterface.onPairingModeListened((AdvertisementRecord) advertisementRecord);
                break;
            default:
                this.bleInterface.onPairingModeDiscovered((AdvertisementRecord) advertisementRecord);
                break;
        }

    }
}
