/*
 * One RxJava callback whose operation code chooses its job: code 0 stores the emitted y-axis scale
 * map on the presenter. Any other code casts the item to Throwable and has the presenter show its
 * generic error.
 */
package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import java.util.HashMap;

import rx.functions.Action1;

public final class UsageScaleErrorAction implements Action1 {
    public final int operation;
    public final UsagePresenter presenter;

    public UsageScaleErrorAction(UsagePresenter presenter, int operation) {
        this.operation = operation;
        this.presenter = presenter;
    }

    @Override
    public final void call(Object data) {
        switch (operation) {
            case 0:
                UsagePresenter.setScalingValues(presenter, (HashMap) data);
                break;
            default:
                UsagePresenter.handleLoadError(presenter, (Throwable) data);
                break;
        }
    }
}
