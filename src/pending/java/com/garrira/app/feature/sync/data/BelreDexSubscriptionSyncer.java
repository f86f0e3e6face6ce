/*
 * RxJava OnSubscribe that forwards each subscriber and the stored service to a static
 * BelreDexDataService method. Variant 0 goes to subscribePairingModeDevices; all other values go
 * to subscribeSyncProgress. Apart from the variant and service fixed at construction, this class
 * holds no state.
 */
package com.garrira.app.feature.sync.data;

import rx.Observable;
import rx.Subscriber;

public final class BelreDexSubscriptionSyncer implements Observable.OnSubscribe {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final BelreDexDataService service;

    public BelreDexSubscriptionSyncer(final BelreDexDataService service, final int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final void call(final Object o) {
        switch (this.variant) {
            case 0: {
                BelreDexDataService.subscribePairingModeDevices(this.service, (Subscriber)o);
                return;
            }
            default: {
                BelreDexDataService.subscribeSyncProgress(this.service, (Subscriber)o);
                return;
            }
        }
    }
}
