/*
 * Supplies DashboardPresenter instances for injection. Each get calls
 * DashboardModule.provideDashboardPresenter with a DataManager and DashboardAnalytics taken from
 * their providers, and refuses a null result.
 */
package com.garrira.app.feature.dashboard.common.injection;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.dashboard.common.analytics.DashboardAnalytics;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DashboardModule_ProvideDashboardPresenterFactory
    implements Factory<DashboardPresenter> {

  private final DashboardModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DashboardAnalytics> dashboardAnalyticsProvider;

  public DashboardModule_ProvideDashboardPresenterFactory(DashboardModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<DashboardAnalytics> dashboardAnalyticsProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.dashboardAnalyticsProvider = dashboardAnalyticsProvider;
  }

  @Override
  public DashboardPresenter get() {
    // Dependencies are fetched from the providers on every call; whether they are shared depends
    // on how those providers are scoped.
    DashboardPresenter presenter =
        module.provideDashboardPresenter(dataManagerProvider.get(), dashboardAnalyticsProvider.get());
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // injected field.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }

  /**
   * Static shortcut to the constructor, typed as the Factory interface.
   */
  public static Factory<DashboardPresenter> create(DashboardModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<DashboardAnalytics> dashboardAnalyticsProvider) {
    return new DashboardModule_ProvideDashboardPresenterFactory(module, dataManagerProvider,
        dashboardAnalyticsProvider);
  }
}
