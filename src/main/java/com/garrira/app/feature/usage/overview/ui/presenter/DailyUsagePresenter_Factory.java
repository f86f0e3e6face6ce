/*
 * Creates DailyUsagePresenter instances for injection. get() builds a new presenter with a
 * DataManager taken from the provider, then passes it to the members injector, which sets the base
 * presenter's data manager, so each call returns a fresh, fully injected instance. create() only
 * wraps the constructor.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DailyUsagePresenter_Factory implements Factory<DailyUsagePresenter> {
  private final MembersInjector<DailyUsagePresenter> dailyUsagePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public DailyUsagePresenter_Factory(
      MembersInjector<DailyUsagePresenter> dailyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.dailyUsagePresenterMembersInjector = dailyUsagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DailyUsagePresenter get() {
    DailyUsagePresenter presenter = new DailyUsagePresenter(dataManagerProvider.get());
    // Member injection needs an existing instance, so it can only follow construction.
    dailyUsagePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<DailyUsagePresenter> create(
      MembersInjector<DailyUsagePresenter> dailyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new DailyUsagePresenter_Factory(dailyUsagePresenterMembersInjector, dataManagerProvider);
  }
}
