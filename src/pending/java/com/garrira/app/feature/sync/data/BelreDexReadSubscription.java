/*
 * RxJava OnSubscribe that passes each new subscriber to a static BelreDexDataService method
 * together with the stored service. Variant 0 routes to subscribePairedDevices; any other value
 * routes to subscribePairingMode. All emission is left to those methods.
 */
package com.garrira.app.feature.sync.data;

import rx.Observable;
import rx.Subscriber;

public final class BelreDexReadSubscription implements Observable.OnSubscribe {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final BelreDexDataService service;

    public BelreDexReadSubscription(final BelreDexDataService service, final int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final void call(final Object o) {
        switch (this.variant) {
            case 0: {
                BelreDexDataService.subscribePairedDevices(this.service, (Subscriber)o);
                return;
            }
            default: {
                BelreDexDataService.subscribePairingMode(this.service, (Subscriber)o);
                return;
            }
        }
    }
}
