/*
 * Behaviour is chosen by the kind fixed at construction. For kind 3, call_2 checks an
 * AdvertisementRecord for pairing; every other kind expects a List and returns an Observable of
 * its elements. call forwards a Throwable to the save reminder error handler only for kind 23 and
 * ignores it otherwise.
 */
package actions;

import advertisement.AdvertisementRecord;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;

import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public final class SwitchCallback implements Action1 {
    public final int kind;

    public SwitchCallback(int i) {
        this.kind = i;
    }

    public final Object call_2(Object obj) {
        switch (this.kind) {
            case 3:
                return BelreDexInterfaceBle.isPaired((AdvertisementRecord) obj);
            default:
                return Observable.from((List) obj);
        }
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        switch (this.kind) {
            case 23:
                DeviceSetupPresenter.ignoreSaveReminderError((Throwable) obj);
                return;
        }
    }
}
