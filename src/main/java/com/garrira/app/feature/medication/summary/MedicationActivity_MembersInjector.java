/*
 * Sets the summary activity's presenter and analytics fields from their providers before the
 * activity uses them. injectMembers sets both fields, presenter first, after a null check. The
 * static helpers each set one field for callers that inject fields separately.
 */
package com.garrira.app.feature.medication.summary;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the presenter and analytics fields on the activity from their providers.
 */
public final class MedicationActivity_MembersInjector implements MembersInjector<MedicationActivity> {
  /**
   * Each injection calls get once, so what the activity receives depends on the provider's
   * scoping.
   */
  private final Provider<MedicationSummaryPresenter> mPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public MedicationActivity_MembersInjector(
      Provider<MedicationSummaryPresenter> mPresenterProvider, Provider<Analytics> analyticsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MedicationActivity> create(
      Provider<MedicationSummaryPresenter> mPresenterProvider, Provider<Analytics> analyticsProvider) {
    return new MedicationActivity_MembersInjector(mPresenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MedicationActivity instance) {
    // Null is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * No null check here, so a null instance fails with a NullPointerException at the assignment.
   */
  public static void injectMPresenter(
      MedicationActivity instance, Provider<MedicationSummaryPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectAnalytics(MedicationActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
