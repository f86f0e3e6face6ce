/*
 * Creates YearlyUsagePresenter instances for Dagger. Each get builds a presenter with a data
 * manager from the provider and then hands it to the members injector, so its injectable fields
 * are filled before it is returned.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class YearlyUsagePresenter_Factory implements Factory<YearlyUsagePresenter> {
  private final MembersInjector<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public YearlyUsagePresenter_Factory(
      MembersInjector<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.yearlyUsagePresenterMembersInjector = yearlyUsagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public YearlyUsagePresenter get() {
    YearlyUsagePresenter presenter = new YearlyUsagePresenter(dataManagerProvider.get());
    // Every call yields a new presenter, so its year and view state start fresh; the field step
    // runs before the caller sees the instance.
    yearlyUsagePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<YearlyUsagePresenter> create(
      MembersInjector<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new YearlyUsagePresenter_Factory(yearlyUsagePresenterMembersInjector, dataManagerProvider);
  }
}
