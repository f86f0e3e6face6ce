/*
 * Forwards a scan result to BelreDexInterfaceBle.onDataModeDiscovered only when kind is 3; every
 * other kind drops the result.
 */
package dispatch;

import advertisement.AdvertisementRecord;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;

import rx.functions.Action1;

/**
 * Callback of a discovery scan; kind 3 reports a sensor found in data mode.
 */
public final class ScanDispatcher implements Action1 {
    public final BelreDexInterfaceBle target;
    public final int kind;

    public ScanDispatcher(BelreDexInterfaceBle target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void call(Object record) {
        if (kind == 3) {
            // The result must be an AdvertisementRecord, or the cast throws ClassCastException.
            target.onDataModeDiscovered((AdvertisementRecord) record);
        }
    }
}
