/*
 * Supplies a new MainScreenAnalytics on every get, taking the Analytics instance from its provider
 * at that moment.
 */
package com.garrira.app.feature.mainscreen.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MainScreenAnalytics_Factory implements Factory<MainScreenAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public MainScreenAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MainScreenAnalytics get() {
    return new MainScreenAnalytics(analyticsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<MainScreenAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new MainScreenAnalytics_Factory(analyticsProvider);
  }
}
