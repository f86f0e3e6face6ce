/*
 * Creates ManualLogPresenterImpl instances for Dagger in two stages. First comes constructor
 * injection with a DataManager and a ManualLogAnalytics drawn from their providers, then member
 * injection through the held MembersInjector. Each get() call yields a new presenter and nothing
 * is cached. create only wraps the constructor with the same three dependencies.
 */
package com.garrira.app.feature.manuallog.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.manuallog.common.analytics.ManualLogAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ManualLogPresenterImpl_Factory implements Factory<ManualLogPresenterImpl> {
  private final MembersInjector<ManualLogPresenterImpl> manualLogPresenterImplMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ManualLogAnalytics> manualLogAnalyticsProvider;

  public ManualLogPresenterImpl_Factory(
      MembersInjector<ManualLogPresenterImpl> manualLogPresenterImplMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ManualLogAnalytics> manualLogAnalyticsProvider) {
    this.manualLogPresenterImplMembersInjector = manualLogPresenterImplMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.manualLogAnalyticsProvider = manualLogAnalyticsProvider;
  }

  @Override
  public ManualLogPresenterImpl get() {
    ManualLogPresenterImpl instance =
        new ManualLogPresenterImpl(dataManagerProvider.get(), manualLogAnalyticsProvider.get());
    // Member injection runs after construction, so fields set by the injector, such as the
    // DataManager field declared on BasePresenter, are filled in only after the constructor has
    // run.
    manualLogPresenterImplMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ManualLogPresenterImpl> create(
      MembersInjector<ManualLogPresenterImpl> manualLogPresenterImplMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<ManualLogAnalytics> manualLogAnalyticsProvider) {
    return new ManualLogPresenterImpl_Factory(
        manualLogPresenterImplMembersInjector,
        dataManagerProvider,
        manualLogAnalyticsProvider);
  }
}
