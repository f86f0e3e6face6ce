package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;

/**
 * Only forwards the info-button click to usage analytics.
 */
public class UsageFragmentPresenterImpl extends BasePresenter<UsageMvpView> implements UsageFragmentPresenter {

    private GetUsageReportUseCase getUsageReportUseCase;
    private IsNetworkConnectedUseCase isNetworkConnectedUseCase;
    private UsageAnalytics usageAnalytics;
    private MainScreenAnalytics mainScreenAnalytics;

    public UsageFragmentPresenterImpl(GetUsageReportUseCase getUsageReportUseCase,
            IsNetworkConnectedUseCase isNetworkConnectedUseCase,
            UsageAnalytics usageAnalytics,
            MainScreenAnalytics mainScreenAnalytics) {
        this.getUsageReportUseCase = getUsageReportUseCase;
        this.isNetworkConnectedUseCase = isNetworkConnectedUseCase;
        this.usageAnalytics = usageAnalytics;
        this.mainScreenAnalytics = mainScreenAnalytics;
    }

    @Override
    public void onUsageInfoClicked() {
        usageAnalytics.onUsageInfoClicked();
    }
}
