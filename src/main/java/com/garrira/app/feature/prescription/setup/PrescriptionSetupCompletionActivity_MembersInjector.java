/*
 * Supplies PrescriptionSetupCompletionActivity with its analytics object. A Provider, given
 * through the constructor or create, is kept until injection. Each injection asks it for a
 * PrescriptionSetupAnalytics and writes the result straight into the activity's analytics field.
 */
package com.garrira.app.feature.prescription.setup;

import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PrescriptionSetupCompletionActivity_MembersInjector implements MembersInjector<PrescriptionSetupCompletionActivity> {
  private final Provider<PrescriptionSetupAnalytics> analyticsProvider;

  public PrescriptionSetupCompletionActivity_MembersInjector(Provider<PrescriptionSetupAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PrescriptionSetupCompletionActivity> create(Provider<PrescriptionSetupAnalytics> analyticsProvider) {
    return new PrescriptionSetupCompletionActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PrescriptionSetupCompletionActivity instance) {
    // A null activity fails here with a clear message instead of at the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a fresh get() call; whether that returns a shared instance depends on
    // how the provider is scoped.
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Static form of the same write for callers holding their own provider; unlike injectMembers it
   * does no null check on instance.
   */
  public static void injectAnalytics(PrescriptionSetupCompletionActivity instance, Provider<PrescriptionSetupAnalytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
