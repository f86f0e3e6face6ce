/*
 * Builds MedicationSummaryPresenter instances for Dagger. get() takes a DataManager and a
 * MedicationSummaryAnalytics from their providers and passes them to the presenter's constructor.
 * It then hands the new presenter to the members injector, so field injection runs on an object
 * that is already fully constructed. create() builds the factory from the same three dependencies.
 */
package com.garrira.app.feature.medication.summary;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.medication.common.analytics.MedicationSummaryAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MedicationSummaryPresenter_Factory implements Factory<MedicationSummaryPresenter> {
  private final MembersInjector<MedicationSummaryPresenter> medicationSummaryPresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<MedicationSummaryAnalytics> medicationSummaryAnalyticsProvider;

  public MedicationSummaryPresenter_Factory(
      MembersInjector<MedicationSummaryPresenter> medicationSummaryPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationSummaryAnalytics> medicationSummaryAnalyticsProvider) {
    this.medicationSummaryPresenterMembersInjector = medicationSummaryPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.medicationSummaryAnalyticsProvider = medicationSummaryAnalyticsProvider;
  }

  @Override
  public MedicationSummaryPresenter get() {
    // Each call asks both providers again and returns a new presenter, because the factory keeps
    // no instance of its own.
    MedicationSummaryPresenter presenter = new MedicationSummaryPresenter(
        dataManagerProvider.get(), medicationSummaryAnalyticsProvider.get());
    // Member injection has to follow construction because it writes into the existing object. It
    // fills the inherited data manager from its own provider, in addition to the one passed to the
    // constructor.
    medicationSummaryPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MedicationSummaryPresenter> create(
      MembersInjector<MedicationSummaryPresenter> medicationSummaryPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<MedicationSummaryAnalytics> medicationSummaryAnalyticsProvider) {
    return new MedicationSummaryPresenter_Factory(
        medicationSummaryPresenterMembersInjector,
        dataManagerProvider,
        medicationSummaryAnalyticsProvider);
  }
}
