/*
 * Forwards a success value to DeviceSetupPresenter by type. Type 0 passes a
 * DevicePresentationModel to dispatchMedicationDetected, and 1 passes a SmartInhalerDevice to the
 * instance method startSetupProcess. Type 2 passes a SmartInhalerDevice to dispatchSyncComplete.
 * Any other value, negative ones included, passes a Boolean to dispatchPairingResult. A value of
 * the wrong class for the chosen type throws ClassCastException.
 */
package com.garrira.app.feature.device.pairing.setup;

import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.model.SmartInhalerDevice;

import rx.functions.Action1;

public final class DeviceSetupPresenterSuccessAction implements Action1 {
    public final int type;
    public final DeviceSetupPresenter presenter;

    public DeviceSetupPresenterSuccessAction(DeviceSetupPresenter deviceSetupPresenter, int i) {
        this.type = i;
        this.presenter = deviceSetupPresenter;
    }

    @Override
    public final void call(Object obj) {
        int i = this.type;
        if (i == 0) {
            DeviceSetupPresenter.dispatchMedicationDetected(this.presenter, (DevicePresentationModel) obj);
        } else if (i == 1) {
            this.presenter.startSetupProcess((SmartInhalerDevice) obj);
        } else if (i == 2) {
            DeviceSetupPresenter.dispatchSyncComplete(this.presenter, (SmartInhalerDevice) obj);
        } else {
            DeviceSetupPresenter.dispatchPairingResult(this.presenter, (Boolean) obj);
        }
    }
}
