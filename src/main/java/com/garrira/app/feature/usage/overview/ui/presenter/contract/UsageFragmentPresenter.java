/*
 * Contract for the usage screen presenter, adding handlers for taps on the usage info control and
 * on the share button.
 */
package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.Presenter;

public interface UsageFragmentPresenter extends Presenter<UsageMvpView> {
    void onUsageInfoClicked();

    void onShareButtonClicked();
}
