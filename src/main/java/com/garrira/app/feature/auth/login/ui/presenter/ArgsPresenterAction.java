/*
 * Adapts DeviceSetupPresenter.applyAppReminder to an RxJava Action1 by holding the presenter and
 * three earlier arguments until the emitted value arrives.
 */
package com.garrira.app.feature.auth.login.ui.presenter;

import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.reminder.data.model.Reminders;

import java.util.List;

import rx.functions.Action1;

public final class ArgsPresenterAction implements Action1 {
    /**
     * Variant selector passed in by the creator.
     */
    public final int kind;

    public final BasePresenter presenter;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The caller must pass a DeviceSetupPresenter, a DevicePresentationModel, a List and a
     * Reminders in this order, or call fails with ClassCastException.
     */
    public ArgsPresenterAction(BasePresenter presenter, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;

        this.presenter = presenter;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * The value emitted by the stream becomes the last Reminders argument.
     */
    @Override
    public final void call(Object reminders) {
        DeviceSetupPresenter.applyAppReminder(
                (DeviceSetupPresenter) this.presenter,
                (DevicePresentationModel) this.arg1,
                (List) this.arg2,
                (Reminders) this.arg3,
                (Reminders) reminders);
    }
}
