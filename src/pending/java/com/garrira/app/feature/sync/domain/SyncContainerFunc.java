/*
 * Adapts two SyncAdapter steps to a Func1 chosen by type. Code 0 passes the emitted List and the
 * stored target, as an UnsyncedLogsCallback, to deleteUnsyncedByIds. Any other code passes the
 * emitted Integer and the target, as a LogContainer, to getLastUpdatedIfPositive.
 */
package com.garrira.app.feature.sync.domain;

import com.garrira.app.feature.sync.data.network.model.LogContainer;

import java.util.List;

import rx.functions.Func1;

public final class SyncContainerFunc implements Func1 {
    public final int type;
    public final Object target;

    public SyncContainerFunc(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return call_2(obj);
    }

    public final Object call_2(Object obj) {
        Object deleteUnsyncedByIds;
        int type = this.type;
        // The target's class must match the type code; a mismatch fails with ClassCastException
        // only when call runs, not at construction.
        Object target = this.target;
        switch (type) {
            case 0:
                deleteUnsyncedByIds = SyncAdapter.UnsyncedLogsCallback.deleteUnsyncedByIds((SyncAdapter.UnsyncedLogsCallback) target, (List) obj);
                return deleteUnsyncedByIds;
            default:
                deleteUnsyncedByIds = SyncAdapter.getLastUpdatedIfPositive((LogContainer) target, (Integer) obj);
                return deleteUnsyncedByIds;
        }
    }
}
