/*
 * Builds a MedicationSummaryAnalytics on demand. Each get() call takes an Analytics from the held
 * provider and passes it to a new MedicationSummaryAnalytics, so every call returns a distinct
 * instance; create simply wraps the constructor.
 */
package com.garrira.app.feature.medication.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MedicationSummaryAnalytics_Factory
    implements Factory<MedicationSummaryAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public MedicationSummaryAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MedicationSummaryAnalytics get() {
    return new MedicationSummaryAnalytics(analyticsProvider.get());
  }

  public static Factory<MedicationSummaryAnalytics> create(Provider<Analytics> analyticsProvider) {
    return new MedicationSummaryAnalytics_Factory(analyticsProvider);
  }
}
