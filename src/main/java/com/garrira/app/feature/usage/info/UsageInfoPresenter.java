/*
 * Loads medication usage records for the usage-info screen, passes them to the attached view, and
 * forwards log deletions to the data manager. Records are fetched again after a successful network
 * sync or when new logs arrive. Each load hides the progress indicator and then shows the records,
 * the empty state or an error. attachView must run before any load, since it creates the
 * subscription holder that loads are added to.
 */
package com.garrira.app.feature.usage.info;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UsageInfoPresenter extends BasePresenter<UsageInfoMvpView> implements BasePresenter.NetworkSyncListener, BasePresenter.NewLogsListener {
    private final DataManager mDataManager;

    private CompositeSubscription mSubscription;

    @Inject
    public UsageInfoPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(UsageInfoMvpView mvpView) {
        super.attachView(mvpView);
        // A fresh holder is created on each attach. detachView clears it, which unsubscribes any
        // loads still running.
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        super.detachView();
        mSubscription.clear();
    }

    public void loadMedicationRecords() {
        mSubscription.add(mDataManager.getMedicationUsageRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleRecordsLoaded, this::handleLoadFailure));
    }

    private void handleRecordsLoaded(List<MedicationUsageByTime> logs) {
        getMvpView().showProgress(false);
        if (logs.size() > 0) {
            getMvpView().showMedicationRecords(logs);
        } else {
            getMvpView().showEmptyRecords();
        }
    }

    void handleLoadFailure(Throwable throwable) {
        getMvpView().showProgress(false);
        getMvpView().showError();
    }

    public void deleteLog(String deviceSerial, int deviceLogID, int prescriptionId) {
        // This subscription is not added to the holder, so detaching the view does not cancel it.
        mDataManager.deleteManualLog(deviceSerial, deviceLogID, prescriptionId)
                .subscribe(this::handleDeleteSuccess,this::handleDeleteFailure);
    }

    private void handleDeleteSuccess(Integer syncResult) {
        getMvpView().onDeleteSuccess();
    }

    private void handleDeleteFailure(Throwable throwable) {
        getMvpView().onDeleteFailed();
    }

    @Override
    public void onSyncCompleted(NetworkSyncResult syncResult) {
        if (syncResult == NetworkSyncResult.SUCCESS) {
            loadMedicationRecords();
        } else {
            getMvpView().showProgress(false);
            getMvpView().showError();
        }
    }

    @Override
    public void onNewLogsAdded(Integer numNewLogsDownloaded) {
        // Progress is shown here; handleRecordsLoaded or handleLoadFailure hides it again.
        getMvpView().showProgress(true);
        loadMedicationRecords();
    }
}
