/*
 * RxJava OnSubscribe that passes each new subscriber and the stored service to a static
 * BelreDexDataService method. Variant 0 selects subscribeSyncComplete; every other value selects
 * subscribeDeviceInfo. What is emitted and when is left to those methods.
 */
package com.garrira.app.feature.sync.data;

import rx.Observable;
import rx.Subscriber;

public final class BelreDexSubscriptionLoader implements Observable.OnSubscribe {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final BelreDexDataService service;

    public BelreDexSubscriptionLoader(final BelreDexDataService service, final int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final void call(final Object o) {
        switch (this.variant) {
            case 0: {
                BelreDexDataService.subscribeSyncComplete(this.service, (Subscriber)o);
                return;
            }
            default: {
                BelreDexDataService.subscribeDeviceInfo(this.service, (Subscriber)o);
                return;
            }
        }
    }
}
