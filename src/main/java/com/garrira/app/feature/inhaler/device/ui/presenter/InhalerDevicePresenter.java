/*
 * Abstract base for the list presenters that InhalerDevicePresenterManager switches between, each
 * bound to an InhalerDeviceMvpView. It listens for network sync results: success calls the
 * subclass's loadData, and any other result hides progress and shows the error. Subclasses supply
 * the add action, their mode number and their load.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.inhaler.device.ui.presenter.contract.InhalerDeviceMvpView;

public abstract class InhalerDevicePresenter extends BasePresenter<InhalerDeviceMvpView>
    implements BasePresenter.NetworkSyncListener {

  /**
   * InhalerPresenter passes the same instance here and also keeps its own reference.
   */
  private final DataManager mDataManager;

  public InhalerDevicePresenter(DataManager mDataManager) {
    this.mDataManager = mDataManager;
  }

  @Override public void attachView(InhalerDeviceMvpView mvpView) {
    super.attachView(mvpView);
  }

  @Override public void detachView() {
    super.detachView();
  }

  @Override public void onSyncCompleted(NetworkSyncResult networkSyncResult) {
    if (networkSyncResult == NetworkSyncResult.SUCCESS) {
      loadData();
    } else {
      getMvpView().showProgress(false);
      getMvpView().showError();
    }
  }

  public abstract void addItem(boolean isConnected);

  public abstract int getMode();

  public abstract void loadData();
}
