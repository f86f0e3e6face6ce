/*
 * Handles the info and share actions of the usage screen. A share click logs analytics, checks
 * connectivity and only when connected requests the usage document; the request runs on the IO
 * scheduler and the result comes back on the main thread. A returned path opens the preview and
 * null reports missing data, while an IOException shows the network error and any other failure
 * the server error. The pending request is kept in reportSubscription, so detachView can cancel it
 * before the base presenter lets go of the view.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.domain.RxUtil;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;

import java.io.IOException;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Forwards the info-button click to usage analytics and fetches the report that the share button
 * previews.
 */
public class UsageFragmentPresenterImpl extends BasePresenter<UsageMvpView> implements UsageFragmentPresenter {

    private GetUsageReportUseCase getUsageReportUseCase;
    private IsNetworkConnectedUseCase isNetworkConnectedUseCase;
    private UsageAnalytics usageAnalytics;
    private MainScreenAnalytics mainScreenAnalytics;
    private Subscription reportSubscription;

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

    /**
     * Fetches the report of the last 30 days into its file, then opens the preview; no report means
     * no data to share.
     */
    @Override
    public void onShareButtonClicked() {
        usageAnalytics.onShareButtonClicked();
        // Being offline is turned into an IOException so the same error handler reports it as a
        // missing network.
        reportSubscription = isNetworkConnectedUseCase.isNetworkConnected()
                .flatMap(connected -> connected ? getUsageReportUseCase.getUsageDocument() : Single.<String>error(new IOException()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportSaved, this::onReportFailed);
    }

    @Override
    public void detachView() {
        // A report still on its way no longer reaches the view.
        RxUtil.unsubscribe(reportSubscription);
        super.detachView();
    }

    private void onReportSaved(String reportPath) {
        // A null path is also logged as its own analytics event before the error is shown.
        if (reportPath == null) {
            usageAnalytics.onNoDataAvailble();
            getMvpView().showNoMedicationDataError();
        } else {
            getMvpView().showPdfPreview();
        }
    }

    private void onReportFailed(Throwable throwable) {
        // Any IOException, whether from the offline branch or from the document request, shows the
        // network error.
        if (throwable instanceof IOException) {
            getMvpView().showNoNetworkError();
        } else {
            getMvpView().showServerSideError();
        }
    }
}
