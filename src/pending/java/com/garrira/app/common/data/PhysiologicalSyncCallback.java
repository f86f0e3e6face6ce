/*
 * Serves as an Rx Func2 that joins two lists and as an Action1 that consumes a
 * PhysiologicalContainer. Both go through static DataManager methods that are given the stored
 * DataManager.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.sync.data.network.model.PhysiologicalContainer;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func2;

// Func2 whose body is chosen by caseId; the Action1 body is the same for every case.
public final class PhysiologicalSyncCallback implements Func2, Action1 {
    public final int caseId;
    public final DataManager dataManager;

    public PhysiologicalSyncCallback(DataManager dataManager, int i) {
        this.caseId = i;
        this.dataManager = dataManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Ignores caseId, so every instance handles the container the same way.
        DataManager.handlePhysiologicalContainer(this.dataManager, (PhysiologicalContainer) obj);
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        int i = this.caseId;
        DataManager dataManager = this.dataManager;
        List list = (List) obj;
        List otherList = (List) obj2;
        // caseId 0 calls combineLists and any other value calls mergeLists; in both cases the two
        // lists keep their argument order.
        switch (i) {
            case 0:
                return DataManager.combineLists(dataManager, list, otherList);
            default:
                return DataManager.mergeLists(dataManager, list, otherList);
        }
    }
}
