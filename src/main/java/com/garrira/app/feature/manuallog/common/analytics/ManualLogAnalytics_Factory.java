/*
 * Builds a ManualLogAnalytics for Dagger on demand: each get() call pulls an Analytics from the
 * held provider and passes it to a new ManualLogAnalytics, so every call returns a distinct
 * instance.
 */
package com.garrira.app.feature.manuallog.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ManualLogAnalytics_Factory implements Factory<ManualLogAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public ManualLogAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ManualLogAnalytics get() {
    return new ManualLogAnalytics(analyticsProvider.get());
  }

  public static Factory<ManualLogAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new ManualLogAnalytics_Factory(analyticsProvider);
  }
}
