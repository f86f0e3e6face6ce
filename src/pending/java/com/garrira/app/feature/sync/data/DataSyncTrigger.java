/*
 * Action0 that calls BelreDexDataService.restartDiscovery on the service it was constructed with,
 * each time it is invoked.
 */
package com.garrira.app.feature.sync.data;

import rx.functions.Action0;

public final class DataSyncTrigger implements Action0 {
    public final BelreDexDataService service;

    public DataSyncTrigger(final BelreDexDataService service) {
        this.service = service;
    }

    @Override
    public final void call() {
        BelreDexDataService.restartDiscovery(this.service);
    }
}
