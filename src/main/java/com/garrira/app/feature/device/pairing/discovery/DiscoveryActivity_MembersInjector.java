package com.garrira.app.feature.device.pairing.discovery;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DiscoveryActivity_MembersInjector implements MembersInjector<DiscoveryActivity> {
  private final Provider<DiscoveryPresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public DiscoveryActivity_MembersInjector(Provider<DiscoveryPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DiscoveryActivity> create(Provider<DiscoveryPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    return new DiscoveryActivity_MembersInjector(presenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DiscoveryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static void injectPresenter(DiscoveryActivity instance, Provider<DiscoveryPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectAnalytics(DiscoveryActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
