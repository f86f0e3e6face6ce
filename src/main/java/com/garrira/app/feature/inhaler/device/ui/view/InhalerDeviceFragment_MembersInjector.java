package com.garrira.app.feature.inhaler.device.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenterManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InhalerDeviceFragment_MembersInjector implements MembersInjector<InhalerDeviceFragment> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<InhalerDevicePresenterManager> presenterManagerProvider;

  public InhalerDeviceFragment_MembersInjector(Provider<Analytics> analyticsProvider, Provider<InhalerDevicePresenterManager> presenterManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.presenterManagerProvider = presenterManagerProvider;
  }

  public static MembersInjector<InhalerDeviceFragment> create(Provider<Analytics> analyticsProvider, Provider<InhalerDevicePresenterManager> presenterManagerProvider) {
    return new InhalerDeviceFragment_MembersInjector(analyticsProvider, presenterManagerProvider);
  }

  @Override
  public void injectMembers(InhalerDeviceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.presenterManager = presenterManagerProvider.get();
  }

  public static void injectAnalytics(InhalerDeviceFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPresenterManager(InhalerDeviceFragment instance, Provider<InhalerDevicePresenterManager> presenterManagerProvider) {
    instance.presenterManager = presenterManagerProvider.get();
  }
}
