/*
 * Switches one InhalerDeviceMvpView between the device list and the inhaler list by keeping a
 * current presenter and routing view actions to it. The view is stored first with attach.
 * changeListMode then detaches the old presenter, attaches the chosen one to that view and loads
 * its data. The add, pair button, sensor, detach and mode calls all go through the current
 * presenter, so changeListMode must have run first.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.common.ui.presenter.DevicePresenter;
import com.garrira.app.feature.device.common.ui.presenter.model.mapper.PairedDeviceListMapper;
import com.garrira.app.feature.inhaler.common.analytics.InhalerDeviceAnalytics;
import com.garrira.app.feature.inhaler.common.ui.presenter.InhalerPresenter;
import com.garrira.app.feature.inhaler.device.ui.presenter.contract.InhalerDeviceMvpView;

import java.util.List;

import javax.inject.Inject;

public class InhalerDevicePresenterManager {

  DevicePresenter devicePresenter;
  InhalerPresenter inhalerPresenter;
  private final DataManager dataManager;
  private InhalerDeviceAnalytics inhalerDeviceAnalytics;
  /**
   * Null until changeListMode first runs.
   */
  private InhalerDevicePresenter currentPresenter;
  private InhalerDeviceMvpView ui;

  @Inject public InhalerDevicePresenterManager(DataManager dataManager,
      DevicePresenter devicePresenter, InhalerPresenter inhalerPresenter,
      InhalerDeviceAnalytics inhalerDeviceAnalytics) {

    this.dataManager = dataManager;
    this.devicePresenter = devicePresenter;
    this.inhalerPresenter = inhalerPresenter;
    this.inhalerDeviceAnalytics = inhalerDeviceAnalytics;
  }

  public void addItem(boolean isConnected) {
    inhalerDeviceAnalytics.onAddClicked();
    currentPresenter.addItem(isConnected);
  }

  public void changeListMode(int mode) {
    // Detaches only while still attached, so a presenter that was already detached is not detached
    // again.
    if (currentPresenter != null && currentPresenter.isViewAttached()) {
      currentPresenter.detachView();
    }
    // 0 shows the devices list, 1 the inhalers list
    switch (mode) {
      // Any other mode value keeps the previous presenter, which is reattached and reloaded below.
      case 0:
        currentPresenter = devicePresenter;
        break;
      case 1:
        currentPresenter = inhalerPresenter;
        break;
    }
    // Uses the view stored by attach. loadData comes after attachView because the inhaler load
    // checks that a view is attached.
    currentPresenter.attachView(ui);
    currentPresenter.loadData();
  }


  public void setupPairButton(List<DevicePresentationModel> deviceList) {
    // The pair button is shown only when the mapper finds at least one unpaired device in the
    // list.
    if (PairedDeviceListMapper.Companion.map(deviceList).getUnpairedDevices().isEmpty()) {
      currentPresenter.getMvpView().hidePairNowButton();
    } else {
      currentPresenter.getMvpView().showPairNowButton();
    }
  }

  public void setupSensor(boolean isConnected) {
    if (isConnected) {
      currentPresenter.getMvpView().showPairing();
    } else {
      currentPresenter.getMvpView().showNetworkError();
    }
  }

  public void attach(InhalerDeviceMvpView inhalerDevicesMvpView) {
    ui = inhalerDevicesMvpView;
  }

  public void detach() {
    currentPresenter.detachView();
  }

  public int getListMode() {
    return currentPresenter.getMode();
  }

  public InhalerDevicePresenter getPresenter() {
    return currentPresenter;
  }

  public boolean supportOnlineStore() {
    return dataManager.supportOnlineStore();
  }

  public boolean supportPrescriptionManagement() {
    return dataManager.supportPrescriptionManagement();
  }
}
