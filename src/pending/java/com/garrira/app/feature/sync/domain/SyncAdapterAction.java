/*
 * Routes one Rx emission to a static SyncAdapter method chosen by type. Code 0 sends a Throwable
 * to handleSyncError, and any other code sends an Integer to deleteUnsyncedManualLogById, each
 * time with the adapter given at construction.
 */
package com.garrira.app.feature.sync.domain;

import rx.functions.Action1;

public final class SyncAdapterAction implements Action1 {
    public final int type;
    public final SyncAdapter adapter;

    public SyncAdapterAction(SyncAdapter syncAdapter, int type) {
        this.type = type;
        this.adapter = syncAdapter;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        int type = this.type;
        SyncAdapter syncAdapter = this.adapter;
        switch (type) {
            case 0:
                SyncAdapter.handleSyncError(syncAdapter, (Throwable) obj);
                return;
            default:
                SyncAdapter.deleteUnsyncedManualLogById(syncAdapter, (Integer) obj);
                return;
        }
    }
}
