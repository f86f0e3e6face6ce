package com.garrira.app.feature.device.pairing;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SensorListActivity_MembersInjector implements MembersInjector<SensorListActivity> {
  private final Provider<Analytics> analyticsProvider;

  public SensorListActivity_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SensorListActivity> create(Provider<Analytics> analyticsProvider) {
    return new SensorListActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SensorListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalytics(SensorListActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
