/*
 * Creates MonthlyUsagePresenter instances for injection. get() builds a new presenter with a
 * DataManager from the provider, then hands it to the members injector so the base presenter's
 * data manager is set as well; each call yields a fresh, fully injected instance. create() only
 * wraps the constructor.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MonthlyUsagePresenter_Factory implements Factory<MonthlyUsagePresenter> {
  private final MembersInjector<MonthlyUsagePresenter> monthlyUsagePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MonthlyUsagePresenter_Factory(
      MembersInjector<MonthlyUsagePresenter> monthlyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.monthlyUsagePresenterMembersInjector = monthlyUsagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MonthlyUsagePresenter get() {
    MonthlyUsagePresenter presenter = new MonthlyUsagePresenter(dataManagerProvider.get());
    // Member injection needs the constructed instance, so it must follow construction.
    monthlyUsagePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MonthlyUsagePresenter> create(
      MembersInjector<MonthlyUsagePresenter> monthlyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MonthlyUsagePresenter_Factory(
        monthlyUsagePresenterMembersInjector, dataManagerProvider);
  }
}
