/*
 * Creates WeeklyUsagePresenter instances for Dagger. Each get builds a presenter with a data
 * manager from the provider and then runs the members injector on it, so field injection happens
 * only after the constructor has finished.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class WeeklyUsagePresenter_Factory implements Factory<WeeklyUsagePresenter> {
  private final MembersInjector<WeeklyUsagePresenter> weeklyUsagePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public WeeklyUsagePresenter_Factory(
      MembersInjector<WeeklyUsagePresenter> weeklyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.weeklyUsagePresenterMembersInjector = weeklyUsagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WeeklyUsagePresenter get() {
    WeeklyUsagePresenter presenter = new WeeklyUsagePresenter(dataManagerProvider.get());
    // This fills the base presenter's data manager field from the provider, in a second lookup
    // separate from the constructor argument.
    weeklyUsagePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<WeeklyUsagePresenter> create(
      MembersInjector<WeeklyUsagePresenter> weeklyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new WeeklyUsagePresenter_Factory(weeklyUsagePresenterMembersInjector, dataManagerProvider);
  }
}
