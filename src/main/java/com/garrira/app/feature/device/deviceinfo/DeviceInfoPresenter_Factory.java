/*
 * Supplies DeviceInfoPresenter instances for dependency injection. Each get() builds a new
 * presenter with a DataManager from the provider, then runs the members injector on it so its
 * inherited injected field is set too.
 */
package com.garrira.app.feature.device.deviceinfo;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DeviceInfoPresenter_Factory implements Factory<DeviceInfoPresenter> {
  private final MembersInjector<DeviceInfoPresenter> deviceInfoPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DeviceInfoPresenter_Factory(
      MembersInjector<DeviceInfoPresenter> deviceInfoPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.deviceInfoPresenterMembersInjector = deviceInfoPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DeviceInfoPresenter get() {
    // Constructor injection comes first because member injection needs the instance it creates.
    DeviceInfoPresenter presenter = new DeviceInfoPresenter(dataManagerProvider.get());
    deviceInfoPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DeviceInfoPresenter> create(
      MembersInjector<DeviceInfoPresenter> deviceInfoPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DeviceInfoPresenter_Factory(deviceInfoPresenterMembersInjector, dataManagerProvider);
  }
}
