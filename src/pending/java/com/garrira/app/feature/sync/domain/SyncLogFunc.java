/*
 * Wraps two SyncAdapter steps as a Func1 chosen by type, with call delegating to call_2. Code 0
 * hands the emitted value to uploadPeakFlowAfterSync, and any other code casts it to LogContainer
 * for buildLogsFromContainer, each time with the adapter from the constructor.
 */
package com.garrira.app.feature.sync.domain;

import com.garrira.app.feature.sync.data.network.model.LogContainer;

import rx.functions.Func1;

public final class SyncLogFunc implements Func1 {
    public final int type;
    public final SyncAdapter adapter;

    public SyncLogFunc(SyncAdapter syncAdapter, int type) {
        this.type = type;
        this.adapter = syncAdapter;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return call_2(obj);
    }

    public final Object call_2(Object obj) {
        Object uploadPeakFlowAfterSync;
        int type = this.type;
        SyncAdapter syncAdapter = this.adapter;
        switch (type) {
            case 0:
                uploadPeakFlowAfterSync = SyncAdapter.uploadPeakFlowAfterSync(syncAdapter, obj);
                return uploadPeakFlowAfterSync;
            default:
                uploadPeakFlowAfterSync = SyncAdapter.buildLogsFromContainer(syncAdapter, (LogContainer) obj);
                return uploadPeakFlowAfterSync;
        }
    }
}
