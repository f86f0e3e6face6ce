/*
 * One RxJava callback whose operation code chooses its job: code 0 stores an emitted prescription
 * list on the presenter, and any other code renders an emitted CombinedData chart. loadData uses
 * code 0 as a side effect on the prescription stream and code 1 as the final subscriber.
 */
package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import java.util.List;

import com.github.mikephil.charting.data.CombinedData;

import rx.functions.Action1;

public final class UsageUpdateAction implements Action1 {
    public final int operation;
    public final UsagePresenter presenter;

    public UsageUpdateAction(UsagePresenter presenter, int operation) {
        this.operation = operation;
        this.presenter = presenter;
    }

    @Override
    public final void call(Object data) {
        switch (operation) {
            case 0:
                UsagePresenter.setPrescriptionDataModelList(presenter, (List) data);
                break;
            default:
                UsagePresenter.renderUsageChart(presenter, (CombinedData) data);
                break;
        }
    }
}
