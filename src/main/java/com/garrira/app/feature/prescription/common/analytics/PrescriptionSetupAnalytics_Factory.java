/*
 * Builds PrescriptionSetupAnalytics objects for dependency injection, taking an Analytics from the
 * held provider each time get is called.
 */
package com.garrira.app.feature.prescription.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrescriptionSetupAnalytics_Factory implements Factory<PrescriptionSetupAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public PrescriptionSetupAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PrescriptionSetupAnalytics get() {
    // Each call asks the provider again and returns a new instance, so this factory caches
    // nothing.
    return new PrescriptionSetupAnalytics(analyticsProvider.get());
  }

  public static Factory<PrescriptionSetupAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new PrescriptionSetupAnalytics_Factory(analyticsProvider);
  }
}
