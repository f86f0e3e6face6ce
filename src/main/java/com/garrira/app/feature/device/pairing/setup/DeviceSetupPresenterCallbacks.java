/*
 * Holds a presenter and a type code and forwards RxJava values to static DeviceSetupPresenter
 * methods. call treats its argument as a Throwable: type 0 goes to handlePrescriptionError, and
 * any other type goes to dispatchSyncError.
 */
package com.garrira.app.feature.device.pairing.setup;

import com.garrira.model.Alarm;

import rx.functions.Action1;
import rx.functions.Func1;

public final class DeviceSetupPresenterCallbacks implements Action1 {
    public final int type;
    public final DeviceSetupPresenter presenter;

    public DeviceSetupPresenterCallbacks(DeviceSetupPresenter deviceSetupPresenter, int i) {
        this.type = i;
        this.presenter = deviceSetupPresenter;
    }

    @Override
    public final void call(Object obj) {
        int i = this.type;
        if (i == 0) {
            DeviceSetupPresenter.handlePrescriptionError(this.presenter, (Throwable) obj);
        } else {
            DeviceSetupPresenter.dispatchSyncError(this.presenter, (Throwable) obj);
        }
    }

    // Func1 side of this callback holder
    public final Object transform(Object obj) {
        int i = this.type;
        if (i == 1) {
            return DeviceSetupPresenter.dispatchContinueAfterDiscovery(this.presenter, (Boolean) obj);
        } else {
            return DeviceSetupPresenter.dispatchAlarmToReminder(this.presenter, (Alarm) obj);
        }
    }
}
