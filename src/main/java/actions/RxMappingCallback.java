/*
 * Behaviour is chosen by the kind fixed at construction. For kind 18, call_2 maps a Throwable to
 * the pairing error fallback; for any other kind it turns a List into an Observable emitting its
 * elements. call hands a Throwable to the reminder error handler only for kind 19.
 */
package actions;

import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public final class RxMappingCallback implements Action1 {
    public final int kind;

    public RxMappingCallback(int i) {
        this.kind = i;
    }

    // rx.functions.Func1
    public final Object call_2(Object obj) {
        switch (this.kind) {
            case 18:
                return DeviceSetupPresenter.pairingErrorFallback((Throwable) obj);
            default:
                return Observable.from((List) obj);
        }
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        switch (this.kind) {
            case 19:
                DeviceSetupPresenter.ignoreReminderError((Throwable) obj);
                return;
        }
    }
}
