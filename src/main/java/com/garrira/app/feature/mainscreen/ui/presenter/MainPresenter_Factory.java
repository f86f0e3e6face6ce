/*
 * Builds MainPresenter for the injection graph. get takes each of the five constructor
 * dependencies from its provider and constructs the presenter. It then runs the members injector,
 * so fields declared on the base presenter are set before the instance is returned. Every get call
 * yields a new presenter.
 */
package com.garrira.app.feature.mainscreen.ui.presenter;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Fills in fields the constructor does not take; it runs after construction.
   */
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<MainScreenAnalytics> mainScreenAnalyticsProvider;

  private final Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<MainScreenAnalytics> mainScreenAnalyticsProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.mainScreenAnalyticsProvider = mainScreenAnalyticsProvider;
    this.additionalViewConfigUseCaseProvider = additionalViewConfigUseCaseProvider;
  }

  @Override
  public MainPresenter get() {
    // The argument order must match MainPresenter's constructor: data manager, analytics, logout
    // use case, screen analytics, then additional view config use case.
    MainPresenter instance =
        new MainPresenter(
            dataManagerProvider.get(),
            analyticsProvider.get(),
            logoutUseCaseProvider.get(),
            mainScreenAnalyticsProvider.get(),
            additionalViewConfigUseCaseProvider.get());
    // Runs after the constructor, so constructor code cannot rely on the base fields this sets.
    mainPresenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<MainScreenAnalytics> mainScreenAnalyticsProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider) {
    return new MainPresenter_Factory(
        mainPresenterMembersInjector,
        dataManagerProvider,
        analyticsProvider,
        logoutUseCaseProvider,
        mainScreenAnalyticsProvider,
        additionalViewConfigUseCaseProvider);
  }
}
