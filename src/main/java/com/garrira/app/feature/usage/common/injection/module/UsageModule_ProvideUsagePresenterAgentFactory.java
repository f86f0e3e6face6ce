/*
 * Supplies the UsageFragmentPresenter by combining four dependencies in
 * UsageModule.provideUsagePresenterAgent: the usage report use case, the network connectivity use
 * case, usage analytics and main screen analytics. All four arrive as Providers fixed at
 * construction, so none is resolved until get() runs. Each get() resolves them in that order,
 * calls the module, and rejects a null presenter with a NullPointerException.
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

public final class UsageModule_ProvideUsagePresenterAgentFactory implements Factory<UsageFragmentPresenter> {
  private final UsageModule module;

  private final Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider;

  private final Provider<IsNetworkConnectedUseCase> networkConnectedUseCaseProvider;

  private final Provider<UsageAnalytics> usageAnalyticsProvider;

  private final Provider<MainScreenAnalytics> mainScreenAnalyticsProvider;

  public UsageModule_ProvideUsagePresenterAgentFactory(UsageModule module,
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
    // Java evaluates the arguments left to right, so the report use case is obtained first and
    // main screen analytics last. If any provider throws, the providers after it are not consulted
    // and the module is never called.
    UsageFragmentPresenter provideUsagePresenterAgent = module.provideUsagePresenterAgent(getUsageReportUseCaseProvider.get(), networkConnectedUseCaseProvider.get(), usageAnalyticsProvider.get(), mainScreenAnalyticsProvider.get());
    Preconditions.checkNotNull(provideUsagePresenterAgent, "Cannot return null from a non-@Nullable @Provides method");
    return provideUsagePresenterAgent;
  }

  /**
   * Static counterpart of the constructor, taking the same five arguments in the same order. Each
   * parameter has a distinct type, so two providers swapped by mistake would not compile.
   */
  public static Factory<UsageFragmentPresenter> create(UsageModule module,
      Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider,
      Provider<IsNetworkConnectedUseCase> networkConnectedUseCaseProvider,
      Provider<UsageAnalytics> usageAnalyticsProvider,
      Provider<MainScreenAnalytics> mainScreenAnalyticsProvider) {
    return new UsageModule_ProvideUsagePresenterAgentFactory(module, getUsageReportUseCaseProvider, networkConnectedUseCaseProvider, usageAnalyticsProvider, mainScreenAnalyticsProvider);
  }
}
