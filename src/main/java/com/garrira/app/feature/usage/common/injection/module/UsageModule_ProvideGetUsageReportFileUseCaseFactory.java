/*
 * Dagger Factory that passes the UsageRepository from its Provider to
 * UsageModule.provideGetUsageReportFileUseCase on each get(). It throws NullPointerException if
 * the module returns null; create() wraps the constructor.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetUsageReportFileUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideGetUsageReportFileUseCaseFactory implements Factory<GetUsageReportFileUseCase> {
  private final UsageModule module;

  private final Provider<UsageRepository> usageRepositoryProvider;

  public UsageModule_ProvideGetUsageReportFileUseCaseFactory(UsageModule module,
      Provider<UsageRepository> usageRepositoryProvider) {
    this.module = module;
    this.usageRepositoryProvider = usageRepositoryProvider;
  }

  @Override
  public GetUsageReportFileUseCase get() {
    // A new GetUsageReportFileUseCaseImpl comes back on each call, since the module method
    // constructs one every time and nothing here caches it.
    GetUsageReportFileUseCase provided = module.provideGetUsageReportFileUseCase(usageRepositoryProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<GetUsageReportFileUseCase> create(UsageModule module,
      Provider<UsageRepository> usageRepositoryProvider) {
    // Static equivalent of the constructor, taking the module and the repository Provider in that
    // order.
    return new UsageModule_ProvideGetUsageReportFileUseCaseFactory(module, usageRepositoryProvider);
  }
}
