/*
 * Creates InhalerDevicePresenterManager instances for the injector from four providers, one per
 * constructor argument. Each get call asks every provider for a value at that moment. Whether the
 * manager receives a new or a shared DataManager, DevicePresenter, InhalerPresenter or analytics
 * object therefore depends on how those providers are scoped. No members injector is applied here;
 * all of the manager's dependencies arrive through its constructor.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.device.common.ui.presenter.DevicePresenter;
import com.garrira.app.feature.inhaler.common.analytics.InhalerDeviceAnalytics;
import com.garrira.app.feature.inhaler.common.ui.presenter.InhalerPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InhalerDevicePresenterManager_Factory implements Factory<InhalerDevicePresenterManager> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DevicePresenter> devicePresenterProvider;

  private final Provider<InhalerPresenter> inhalerPresenterProvider;

  private final Provider<InhalerDeviceAnalytics> inhalerDeviceAnalyticsProvider;

  public InhalerDevicePresenterManager_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DevicePresenter> devicePresenterProvider,
      Provider<InhalerPresenter> inhalerPresenterProvider,
      Provider<InhalerDeviceAnalytics> inhalerDeviceAnalyticsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.devicePresenterProvider = devicePresenterProvider;
    this.inhalerPresenterProvider = inhalerPresenterProvider;
    this.inhalerDeviceAnalyticsProvider = inhalerDeviceAnalyticsProvider;
  }

  @Override
  public InhalerDevicePresenterManager get() {
    // Arguments are passed in the constructor's order: data manager, device presenter, inhaler
    // presenter, then analytics.
    return new InhalerDevicePresenterManager(
        dataManagerProvider.get(),
        devicePresenterProvider.get(),
        inhalerPresenterProvider.get(),
        inhalerDeviceAnalyticsProvider.get());
  }

  /**
   * Static entry point that only stores the providers; none of them is called until get.
   */
  public static Factory<InhalerDevicePresenterManager> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DevicePresenter> devicePresenterProvider,
      Provider<InhalerPresenter> inhalerPresenterProvider,
      Provider<InhalerDeviceAnalytics> inhalerDeviceAnalyticsProvider) {
    return new InhalerDevicePresenterManager_Factory(
        dataManagerProvider,
        devicePresenterProvider,
        inhalerPresenterProvider,
        inhalerDeviceAnalyticsProvider);
  }
}
