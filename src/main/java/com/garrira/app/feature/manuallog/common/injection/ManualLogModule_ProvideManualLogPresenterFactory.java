/*
 * Supplies ManualLogPresenter instances by delegating to a ManualLogModule's
 * provideManualLogPresenter method. Each get() call first resolves a DataManager and a
 * ManualLogAnalytics from their providers and passes both to the module. It then rejects a null
 * result, so callers never receive null from this factory. The static create method only wraps the
 * constructor with the same three arguments.
 */
package com.garrira.app.feature.manuallog.common.injection;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.manuallog.common.analytics.ManualLogAnalytics;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ManualLogModule_ProvideManualLogPresenterFactory
    implements Factory<ManualLogPresenter> {
  private final ManualLogModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ManualLogAnalytics> manualLogAnalyticsProvider;

  public ManualLogModule_ProvideManualLogPresenterFactory(
      ManualLogModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<ManualLogAnalytics> manualLogAnalyticsProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.manualLogAnalyticsProvider = manualLogAnalyticsProvider;
  }

  @Override
  public ManualLogPresenter get() {
    ManualLogPresenter result =
        module.provideManualLogPresenter(dataManagerProvider.get(), manualLogAnalyticsProvider.get());
    // A null from the module method ends in an exception carrying this message instead of reaching
    // the injection site.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ManualLogPresenter> create(
      ManualLogModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<ManualLogAnalytics> manualLogAnalyticsProvider) {
    return new ManualLogModule_ProvideManualLogPresenterFactory(
        module, dataManagerProvider, manualLogAnalyticsProvider);
  }
}
