/*
 * Fills a DeviceSetupActivity's presenter and analytics fields from two Dagger providers; create
 * is a static factory with the same effect as the constructor. injectMembers must run on a
 * non-null activity before it uses either field, and each call asks both providers for a value
 * again.
 */
package com.garrira.app.feature.device.pairing.setup;

import com.garrira.app.common.analytics.domain.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSetupActivity_MembersInjector implements MembersInjector<DeviceSetupActivity> {
  private final Provider<DeviceSetupPresenter> mDeviceSetupPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public DeviceSetupActivity_MembersInjector(
      Provider<DeviceSetupPresenter> mDeviceSetupPresenterProvider, Provider<Analytics> analyticsProvider) {
    this.mDeviceSetupPresenterProvider = mDeviceSetupPresenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DeviceSetupActivity> create(
      Provider<DeviceSetupPresenter> deviceSetupPresenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new DeviceSetupActivity_MembersInjector(deviceSetupPresenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DeviceSetupActivity instance) {
    // Fails with an explicit message before any field is written, so a null activity never ends up
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they must not be private in DeviceSetupActivity.
    instance.mDeviceSetupPresenter = mDeviceSetupPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
