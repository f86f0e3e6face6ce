/*
 * Forwards an RxJava value to a DeviceSetupPresenter method picked by type. Type 0 casts it to
 * Boolean for dispatchUnpairComplete, and 1 casts it to Integer for dispatchSyncProgress. Any
 * other value casts it to Throwable for dispatchPrescriptionCreateError. The caller must pair the
 * type with the stream's element class.
 */
package com.garrira.app.feature.device.pairing.setup;

import rx.functions.Action1;

public final class DeviceSetupPresenterResultAction implements Action1 {
    public final int type;
    public final DeviceSetupPresenter presenter;

    public DeviceSetupPresenterResultAction(DeviceSetupPresenter deviceSetupPresenter, int i) {
        this.type = i;
        this.presenter = deviceSetupPresenter;
    }

    @Override
    public final void call(Object obj) {
        int i = this.type;
        if (i == 0) {
            DeviceSetupPresenter.dispatchUnpairComplete(this.presenter, (Boolean) obj);
        } else if (i == 1) {
            DeviceSetupPresenter.dispatchSyncProgress(this.presenter, (Integer) obj);
        } else {
            DeviceSetupPresenter.dispatchPrescriptionCreateError(this.presenter, (Throwable) obj);
        }
    }
}
