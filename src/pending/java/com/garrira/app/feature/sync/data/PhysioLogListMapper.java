/*
 * RxJava Func1 that maps an emitted List to the result of a static PhysiologicalDataService
 * method. That method receives the stored service and user profile id. Variant 0 calls
 * collectValidOrientationLogs, and any other value calls collectLatestLogs.
 */
package com.garrira.app.feature.sync.data;

import java.util.List;

import rx.functions.Func1;

public final class PhysioLogListMapper implements Func1 {
    // Selects which of the merged callback bodies runs.
    public final int variant;
    public final PhysiologicalDataService service;
    public final int userProfileId;

    /**
     * The arguments come in the order service, profile id, variant, so callers must not swap the
     * two ints.
     */
    public PhysioLogListMapper(final PhysiologicalDataService physiologicalDataService, final int n, final int variant) {
        this.variant = variant;
        this.service = physiologicalDataService;
        this.userProfileId = n;
    }

    @Override
    public final Object call(final Object o) {
        switch (this.variant) {
            case 0: {
                // The emitted value must be a List, or the cast throws ClassCastException.
                return PhysiologicalDataService.collectValidOrientationLogs(this.service, this.userProfileId, (List)o);
            }
            default: {
                return PhysiologicalDataService.collectLatestLogs(this.service, this.userProfileId, (List)o);
            }
        }
    }
}
