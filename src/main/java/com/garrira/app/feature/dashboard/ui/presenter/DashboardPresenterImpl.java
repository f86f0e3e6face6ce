/*
 * Drives the dashboard screen by loading prescription models through the DataManager on an IO
 * thread. It hands them to the view on the main thread as either a list or the empty state, and
 * reloads whenever new logs, new device info or a successful sync arrive. All loads share one
 * CompositeSubscription that detachView clears, and the load callbacks check that the view is
 * still attached. Clicks are forwarded to DashboardAnalytics, and feature questions are answered
 * from the DataManager.
 */
package com.garrira.app.feature.dashboard.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.dashboard.common.analytics.DashboardAnalytics;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardMvpView;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.injection.ConfigPersistent;
import com.garrira.model.SmartInhalerDevice;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@ConfigPersistent
public class DashboardPresenterImpl extends BasePresenter<DashboardMvpView> implements BasePresenter.NetworkSyncListener, BasePresenter.NewLogsListener, BasePresenter.DeviceInfoListener, DashboardPresenter {

  /**
   * Collects the subscriptions of all loads so detachView can cancel any that are still running.
   */
  private CompositeSubscription mSubscription;
  private DashboardAnalytics dashboardAnalytics;

  public DashboardPresenterImpl(DataManager dataManager, DashboardAnalytics dashboardAnalytics) {

    super();
    setDataManager(dataManager);
    mSubscription = new CompositeSubscription();
    this.dashboardAnalytics = dashboardAnalytics;
  }

  @Override
  public void loadPrescriptions() {

    // Each call adds another subscription, so repeated triggers can run loads side by side; each
    // result reaches the view when it arrives.
    mSubscription.add(getDataManager().getPrescriptionPresentationModels()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(this::handlePrescriptions,
            this::handleLoadError));

  }

  private void handlePrescriptions(List<PrescriptionPresentationModel> prescriptionPresentationModels) {

    if (!isViewAttached()) return;

    // An empty list shows the empty state rather than an empty list view.
    if (prescriptionPresentationModels.size() == 0) {

      getMvpView().showPrescriptionsEmpty();

    } else {

      getMvpView().showPrescriptions(prescriptionPresentationModels);
    }

  }

  private void handleLoadError(Throwable throwable) {

    if (!isViewAttached()) return;
    getMvpView().showError();
  }

  @Override
  public void detachView() {

    super.detachView();

    if (mSubscription != null) {
      // clear unsubscribes pending loads but keeps the composite usable, so a later attach can
      // load again.
      mSubscription.clear();
    }

  }

  @Override
  public void onNewLogsAdded(Integer integer) {

    loadPrescriptions();
  }

  @Override
  public void onNewDeviceInfo(SmartInhalerDevice smartInhalerDevice) {
    loadPrescriptions();
  }

  @Override
  public void onSyncCompleted(NetworkSyncResult result) {
    // Any result other than SUCCESS shows an error, and the progress spinner is turned off in both
    // cases.
    if (result == NetworkSyncResult.SUCCESS) {
      loadPrescriptions();
    } else {
      getMvpView().showError();
    }
    getMvpView().showProgress(false);
  }

  @Override
  public void setupClicked(boolean isNetworkConnected) {
    // The network matters only when prescription management is supported. Supported and offline
    // gives showNetworkError; supported and online, or unsupported, goes straight to pairing.
    if (getDataManager().supportPrescriptionManagement()) {
      if (isNetworkConnected) {
        getMvpView().showPairing();
      } else {
        getMvpView().showNetworkError();
      }
    } else if (!getDataManager().supportPrescriptionManagement()) {
      getMvpView().showPairing();
    }
  }

  @Override
  public void attachView(DashboardMvpView mvpView) {

    super.attachView(mvpView);
    // An analytics event is sent on every attach, not only the first.
    dashboardAnalytics.onDashboardLoaded();

  }

  @Override
  public void onPrescriptionItemClicked() {
    dashboardAnalytics.onPrescriptionClicked();
  }

  @Override
  public void onAddDoseToPrescriptionClicked() {

    dashboardAnalytics.onAddDoseToPrescriptionClicked();
  }

  @Override
  public boolean supportManualMedication() {
    return getDataManager().supportManualMedication();
  }

  @Override
  public boolean supportOnlineStore() {
    return getDataManager().supportOnlineStore();
  }

  @Override
  public boolean supportPrescriptionManagement(){
    return getDataManager().supportPrescriptionManagement();
  }
}
