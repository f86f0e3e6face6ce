/*
 * Dagger Factory for UsageFragmentPresenter. Each get() reads a value from each of its four
 * Providers (the report use case, the network-check use case and two analytics objects) and passes
 * them to UsageActivityModule.provideUsagePresenterAgent. The factory keeps no instance, so
 * whether the presenter is shared depends on the module method.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageActivityModule_ProvideUsagePresenterAgentFactory implements Factory<UsageFragmentPresenter> {
  private final UsageActivityModule module;

  /**
   * Dependencies are held as Providers and resolved only inside get(), never in the constructor.
   */
  private final Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider;

  private final Provider<IsNetworkConnectedUseCase> networkConnectedUseCaseProvider;

  private final Provider<UsageAnalytics> usageAnalyticsProvider;

  private final Provider<MainScreenAnalytics> mainScreenAnalyticsProvider;

  public UsageActivityModule_ProvideUsagePresenterAgentFactory(UsageActivityModule module,
      Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider,
      Provider<IsNetworkConnectedUseCase> networkConnectedUseCaseProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider,
      Provider<MainScreenAnalytics> mainScreenAnalyticsProvider) {
    this.module = module;
    this.getUsageReportUseCaseProvider = getUsageReportUseCaseProvider;
    this.networkConnectedUseCaseProvider = networkConnectedUseCaseProvider;
    this.usageAnalyticsProvider = usageAnalyticsProvider;
    this.mainScreenAnalyticsProvider = mainScreenAnalyticsProvider;
  }

  @Override
  public UsageFragmentPresenter get() {
    // Arguments go in the module method's parameter order; each Provider has a distinct type, so a
    // mismatch fails at compile time.
    UsageFragmentPresenter provided =
        module.provideUsagePresenterAgent(
            getUsageReportUseCaseProvider.get(),
            networkConnectedUseCaseProvider.get(),
            usageAnalyticsProvider.get(),
            mainScreenAnalyticsProvider.get());
    // A null presenter from the module throws NullPointerException here with the given message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Static equivalent of the constructor, taking the same five arguments in the same order.
   */
  public static Factory<UsageFragmentPresenter> create(UsageActivityModule module,
      Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider,
      Provider<IsNetworkConnectedUseCase> networkConnectedUseCaseProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider,
      Provider<MainScreenAnalytics> mainScreenAnalyticsProvider) {
    return new UsageActivityModule_ProvideUsagePresenterAgentFactory(module, getUsageReportUseCaseProvider, networkConnectedUseCaseProvider, usageAnalyticsProvider, mainScreenAnalyticsProvider);
  }
}
