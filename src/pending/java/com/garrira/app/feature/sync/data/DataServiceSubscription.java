package com.garrira.app.feature.sync.data;

import com.garrira.app.feature.reminder.data.MedicationDataService;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe source over a loosely typed service; variant 0 or 1 need a BelreDexDataService, any
 * other value needs a MedicationDataService.
 */
public final class DataServiceSubscription implements Observable.OnSubscribe {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    /**
     * Its type must match the variant, or the cast in call throws.
     */
    public final Object service;

    public DataServiceSubscription(final Object service, final int variant) {
        this.variant = variant;
        this.service = service;
    }

    @Override
    public final void call(final Object o) {
        switch (this.variant) {
            case 0: {
                BelreDexDataService.subscribeServiceEvents((BelreDexDataService)this.service, (Subscriber)o);
                break;
            }
            case 1: {
                BelreDexDataService.subscribeReminders((BelreDexDataService)this.service, (Subscriber)o);
                break;
            }
            default: {
                MedicationDataService.queryMedicationUsageRecords((MedicationDataService)this.service, (Subscriber)o);
                break;
            }
        }
    }
}
