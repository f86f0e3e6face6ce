/*
 * RxJava Action1 that relays each value it receives to the stored subscriber through a static
 * BelreDexDataService helper. Variant 0 treats the value as a SmartInhalerDevice and calls
 * emitDevice. Any other variant treats it as an Integer and calls emitSyncProgress.
 */
package com.garrira.app.feature.sync.data;

import com.garrira.model.SmartInhalerDevice;

import rx.Subscriber;
import rx.functions.Action1;

public final class SubscriberDeviceNotifier implements Action1 {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final Subscriber subscriber;

    public SubscriberDeviceNotifier(final Subscriber subscriber, final int variant) {
        this.variant = variant;
        this.subscriber = subscriber;
    }

    @Override
    public final void call(final Object o) {
        switch (this.variant) {
            case 0: {
                BelreDexDataService.emitDevice(this.subscriber, (SmartInhalerDevice)o);
                break;
            }
            default: {
                // A value that is not an Integer throws ClassCastException, so this variant must
                // only observe progress values.
                BelreDexDataService.emitSyncProgress(this.subscriber, (Integer)o);
                break;
            }
        }
    }
}
