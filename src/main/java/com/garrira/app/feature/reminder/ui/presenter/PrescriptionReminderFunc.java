/*
 * One Func1 serving two callers, selected by switching_field: the AppReminderPresenterImpl
 * constructor sets mode 0 and the UsagePresenter constructor sets mode 1. call reads the stored
 * presenter, number and value and passes the stream item p1 as the final argument.
 */
package com.garrira.app.feature.reminder.ui.presenter;

import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.reminder.data.model.Reminders;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import java.util.List;

import rx.functions.Func1;

public final class PrescriptionReminderFunc implements Func1 {

    public final int switching_field;

    public final BasePresenter presenter;

    public final int number;

    public final Object value;

    public PrescriptionReminderFunc(AppReminderPresenterImpl presenter, int number, PrescriptionPresentationModel value) {
        // Mode 0 keeps the prescription id in number and the prescription model in value.
        this.switching_field = 0;
        this.presenter = presenter;
        this.number = number;
        this.value = value;
    }

    /**
     * Branch 1: value is a list handed to UsagePresenter.buildCombinedUsage with number.
     */
    public PrescriptionReminderFunc(UsagePresenter presenter, List value, int number) {
        this.switching_field = 1;
        this.presenter = presenter;
        this.value = value;
        this.number = number;
    }

    @Override
    public final Object call(Object p1) {
        switch (this.switching_field) {
            case 0:
                // Returns the Single from loadDeviceReminders, so a flatMap using this func
                // continues with the built RemindersUIO.
                return ((AppReminderPresenterImpl) this.presenter).loadDeviceReminders(this.number,
                        (PrescriptionPresentationModel) this.value, (Reminders) p1);
            // Any value other than 0 takes the UsagePresenter branch; a presenter of the wrong
            // type throws ClassCastException.
            default:
                return UsagePresenter.buildCombinedUsage((UsagePresenter) this.presenter, (List) this.value, this.number,
                        (List) p1);
        }
    }
}
