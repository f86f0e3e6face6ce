/*
 * Forwards an RxJava error to one DeviceSetupPresenter handler chosen by the type code: 0 for
 * medication detection, 1 for discovery, and any other value for setup. The argument is cast to
 * Throwable, so a value of another class makes call throw ClassCastException.
 */
package com.garrira.app.feature.device.pairing.setup;

import rx.functions.Action1;

public final class DeviceSetupPresenterErrorAction implements Action1 {
    public final int type;
    public final DeviceSetupPresenter presenter;

    public DeviceSetupPresenterErrorAction(DeviceSetupPresenter deviceSetupPresenter, int i) {
        this.type = i;
        this.presenter = deviceSetupPresenter;
    }

    @Override
    public final void call(Object obj) {
        int i = this.type;
        if (i == 0) {
            DeviceSetupPresenter.dispatchDetectMedicationError(this.presenter, (Throwable) obj);
        } else if (i == 1) {
            DeviceSetupPresenter.dispatchDiscoveryError(this.presenter, (Throwable) obj);
        } else {
            DeviceSetupPresenter.dispatchSetupError(this.presenter, (Throwable) obj);
        }
    }
}
