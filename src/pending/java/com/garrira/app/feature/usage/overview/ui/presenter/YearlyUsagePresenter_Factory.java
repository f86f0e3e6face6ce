package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import pb.a_2;

import qb.b_2;

/**
 * Same pattern as the weekly factory: construct the presenter with a DataManager, then inject its
 * base members.
 */
public final class YearlyUsagePresenter_Factory implements b_2<YearlyUsagePresenter> {
  private final a_2<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public YearlyUsagePresenter_Factory(
      a_2<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.yearlyUsagePresenterMembersInjector = yearlyUsagePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public YearlyUsagePresenter get() {
    YearlyUsagePresenter presenter = new YearlyUsagePresenter(dataManagerProvider.get());
    yearlyUsagePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static b_2<YearlyUsagePresenter> create(
      a_2<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new YearlyUsagePresenter_Factory(yearlyUsagePresenterMembersInjector, dataManagerProvider);
  }
}
