/*
 * Fills the connected-device activity's presenter and analytics fields from two providers, for use
 * once the activity exists and before it uses either field. injectMembers sets both fields,
 * presenter first, after a null check. The two static helpers each set a single field, so a caller
 * can inject the fields separately.
 */
package com.garrira.app.feature.medication.connecteddevice;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the presenter and analytics fields on the activity from their providers.
 */
public final class MedicationConnectedDeviceActivity_MembersInjector
    implements MembersInjector<MedicationConnectedDeviceActivity> {
  /**
   * Asked for a presenter on every injection; whether each call yields a new object depends on the
   * provider passed in.
   */
  private final Provider<MedicationConnectedDevicePresenter> mPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public MedicationConnectedDeviceActivity_MembersInjector(
      Provider<MedicationConnectedDevicePresenter> mPresenterProvider,
      Provider<Analytics> analyticsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MedicationConnectedDeviceActivity> create(
      Provider<MedicationConnectedDevicePresenter> mPresenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new MedicationConnectedDeviceActivity_MembersInjector(mPresenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MedicationConnectedDeviceActivity instance) {
    // A null activity fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check, so a null instance fails with a
   * NullPointerException at the assignment.
   */
  public static void injectMPresenter(MedicationConnectedDeviceActivity instance,
      Provider<MedicationConnectedDevicePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectAnalytics(
      MedicationConnectedDeviceActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
