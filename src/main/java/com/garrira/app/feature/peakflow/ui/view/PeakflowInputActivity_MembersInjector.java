/*
 * Fills PeakflowInputActivity's analytics field from a Dagger provider. The instance method checks
 * for null first; the static helper writes the field without that check.
 */
package com.garrira.app.feature.peakflow.ui.view;

import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PeakflowInputActivity_MembersInjector
    implements MembersInjector<PeakflowInputActivity> {
  private final Provider<PeakflowAnalytics> peakflowAnalyticsProvider;

  public PeakflowInputActivity_MembersInjector(
      Provider<PeakflowAnalytics> peakflowAnalyticsProvider) {
    this.peakflowAnalyticsProvider = peakflowAnalyticsProvider;
  }

  public static MembersInjector<PeakflowInputActivity> create(
      Provider<PeakflowAnalytics> peakflowAnalyticsProvider) {
    return new PeakflowInputActivity_MembersInjector(peakflowAnalyticsProvider);
  }

  @Override
  public void injectMembers(PeakflowInputActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked each time injection runs; whether this returns a shared object depends
    // on how it is bound.
    instance.peakflowAnalytics = peakflowAnalyticsProvider.get();
  }

  /**
   * Same field write as injectMembers, with no null check on the instance.
   */
  public static void injectPeakflowAnalytics(PeakflowInputActivity instance,
      Provider<PeakflowAnalytics> peakflowAnalyticsProvider) {
    instance.peakflowAnalytics = peakflowAnalyticsProvider.get();
  }
}
