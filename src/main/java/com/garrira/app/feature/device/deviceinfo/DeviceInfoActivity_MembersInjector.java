package com.garrira.app.feature.device.deviceinfo;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DeviceInfoActivity_MembersInjector implements MembersInjector<DeviceInfoActivity> {
  private final Provider<DeviceInfoPresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public DeviceInfoActivity_MembersInjector(Provider<DeviceInfoPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DeviceInfoActivity> create(Provider<DeviceInfoPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    return new DeviceInfoActivity_MembersInjector(presenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPresenter(DeviceInfoActivity instance, Provider<DeviceInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalytics(DeviceInfoActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
