/*
 * Builds UsagePresenterManager instances for Dagger from four presenter providers, one per period.
 * Each get call asks every provider for a presenter and passes the four to the manager's
 * constructor in day, week, month, year order. Whether those presenters are new or shared is up to
 * the providers.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsagePresenterManager_Factory implements Factory<UsagePresenterManager> {
  private final Provider<DailyUsagePresenter> dailyUsagePresenterProvider;

  private final Provider<WeeklyUsagePresenter> weeklyUsagePresenterProvider;

  private final Provider<MonthlyUsagePresenter> monthlyUsagePresenterProvider;

  private final Provider<YearlyUsagePresenter> yearlyUsagePresenterProvider;

  public UsagePresenterManager_Factory(
      Provider<DailyUsagePresenter> dailyUsagePresenterProvider,
      Provider<WeeklyUsagePresenter> weeklyUsagePresenterProvider,
      Provider<MonthlyUsagePresenter> monthlyUsagePresenterProvider,
      Provider<YearlyUsagePresenter> yearlyUsagePresenterProvider) {
    this.dailyUsagePresenterProvider = dailyUsagePresenterProvider;
    this.weeklyUsagePresenterProvider = weeklyUsagePresenterProvider;
    this.monthlyUsagePresenterProvider = monthlyUsagePresenterProvider;
    this.yearlyUsagePresenterProvider = yearlyUsagePresenterProvider;
  }

  @Override
  public UsagePresenterManager get() {
    // A new manager is made on every call, so its active presenter and stored view are never
    // shared between two results.
    return new UsagePresenterManager(
        dailyUsagePresenterProvider.get(),
        weeklyUsagePresenterProvider.get(),
        monthlyUsagePresenterProvider.get(),
        yearlyUsagePresenterProvider.get());
  }

  /**
   * Static shortcut that only wraps the four providers; no presenter is requested until get is
   * called.
   */
  public static Factory<UsagePresenterManager> create(
      Provider<DailyUsagePresenter> dailyUsagePresenterProvider,
      Provider<WeeklyUsagePresenter> weeklyUsagePresenterProvider,
      Provider<MonthlyUsagePresenter> monthlyUsagePresenterProvider,
      Provider<YearlyUsagePresenter> yearlyUsagePresenterProvider) {
    return new UsagePresenterManager_Factory(
        dailyUsagePresenterProvider,
        weeklyUsagePresenterProvider,
        monthlyUsagePresenterProvider,
        yearlyUsagePresenterProvider);
  }
}
