/*
 * Supplies PeakflowAnalytics objects through Dagger's Factory interface. It holds a Provider of
 * Analytics and reads that provider again on each request.
 */
package com.garrira.app.feature.peakflow.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PeakflowAnalytics_Factory implements Factory<PeakflowAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public PeakflowAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PeakflowAnalytics get() {
    // Nothing is cached, so every get() asks the provider again and builds a new
    // PeakflowAnalytics.
    return new PeakflowAnalytics(analyticsProvider.get());
  }

  public static Factory<PeakflowAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new PeakflowAnalytics_Factory(analyticsProvider);
  }
}
