package com.garrira.app.feature.sync.domain;

import java.util.List;

import okhttp3.ResponseBody;

import rx.functions.Func1;

/**
 * One Func1 that forwards to a SyncAdapter step chosen by type, so a single class serves several
 * stream stages.
 */
public final class SyncUploadFunc implements Func1 {
    public final int type;
    public final SyncAdapter adapter;

    public SyncUploadFunc(SyncAdapter syncAdapter, int type) {
        this.type = type;
        this.adapter = syncAdapter;
    }

    @Override
    public final Object call_2(Object obj) {
        // Type 0 and 1 expect a List; every other type expects an ResponseBody, and a wrong input type
        // fails with ClassCastException.
        switch (this.type) {
            case 0:
                return SyncAdapter.uploadPeakFlowLogs(this.adapter, (List) obj);
            case 1:
                return SyncAdapter.sendUnsyncedManualLogs(this.adapter, (List) obj);
            default:
                return SyncAdapter.closeAndUploadTimeZone(this.adapter, (ResponseBody) obj);
        }
    }
}
