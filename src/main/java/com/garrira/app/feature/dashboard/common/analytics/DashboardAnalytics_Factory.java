/*
 * Builds DashboardAnalytics objects for injection from an Analytics provider.
 */
package com.garrira.app.feature.dashboard.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DashboardAnalytics_Factory implements Factory<DashboardAnalytics> {

  private final Provider<Analytics> analyticsProvider;

  public DashboardAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DashboardAnalytics get() {
    // Each call makes a new instance and asks the provider again, so this factory caches nothing.
    return new DashboardAnalytics(analyticsProvider.get());
  }

  public static Factory<DashboardAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new DashboardAnalytics_Factory(analyticsProvider);
  }
}
