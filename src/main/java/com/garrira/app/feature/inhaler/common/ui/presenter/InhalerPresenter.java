/*
 * Loads the inhaler history for the inhaler list (mode 1) and routes the result to the attached
 * view: a non-empty list is shown with the pair button hidden, an empty one shows the empty state,
 * and a failure shows the error state. One subscription field holds the running load. Each new
 * load cancels the previous one, and detaching the view cancels it too, so a stale result doesn't
 * reach the view. A successful sync reloads the list.
 */
package com.garrira.app.feature.inhaler.common.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.domain.RxUtil;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenter;
import com.garrira.app.feature.inhaler.device.ui.presenter.contract.InhalerDeviceMvpView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InhalerPresenter extends InhalerDevicePresenter {

  private final DataManager dataManager;

  /**
   * Running history load; it is replaced on every loadInhalers call and cancelled in detachView.
   */
  private Subscription subscription;

  @Inject public InhalerPresenter(DataManager dataManager) {
    super(dataManager);
    this.dataManager = dataManager;
  }

  @Override public void attachView(InhalerDeviceMvpView mvpView) {
    super.attachView(mvpView);
  }

  /**
   * Does nothing when prescription management isn't supported; when offline it shows a network
   * error instead of the add screen.
   */
  @Override public void addItem(boolean isConnected) {
    if (dataManager.supportPrescriptionManagement()) {
      if (isConnected) {
        getMvpView().showAddNewPrescription();
      } else {
        getMvpView().showNetworkError();
      }
    }
  }

  @Override public void detachView() {
    super.detachView();
    if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
  }

  @Override public void onSyncCompleted(NetworkSyncResult networkSyncResult) {
    if (networkSyncResult == NetworkSyncResult.SUCCESS) {
      loadInhalers();
    } else {
      getMvpView().showProgress(false);
      getMvpView().showError();
    }
  }

  @Override public void loadData() {
    loadInhalers();
  }

  private void loadInhalers() {
    checkViewAttached();
    getMvpView().showProgress(true);
    // Cancels any earlier load so only the latest result updates the view.
    RxUtil.unsubscribe(subscription);
    // Fetches on the io scheduler and delivers on the Android main thread, where the view may be
    // touched.
    subscription = dataManager.getInhalersHistory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            prescriptions -> onInhalersLoaded(prescriptions),
            throwable -> onLoadError(throwable));
  }

  private void onInhalersLoaded(List prescriptions) {
    if (prescriptions.size() > 0) {
      getMvpView().showInhalerListItems(prescriptions);
      getMvpView().hidePairNowButton();
    } else {
      getMvpView().showEmpty();
    }
    // Progress is hidden after either branch.
    getMvpView().showProgress(false);
  }

  private void onLoadError(Throwable throwable) {
    getMvpView().showError();
    getMvpView().showProgress(false);
  }

  /**
   * The value 1 matches the inhaler case in InhalerDevicePresenterManager.changeListMode.
   */
  @Override public int getMode() {
    return 1;
  }
}
