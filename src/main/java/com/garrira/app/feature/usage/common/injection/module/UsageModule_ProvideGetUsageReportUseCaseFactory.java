/*
 * Supplies GetUsageReportUseCase instances to the Dagger graph by forwarding to
 * UsageModule.provideGetUsageReportUseCase. The module and the two dependency providers are fixed
 * at construction. Each get() pulls a DataManager and a UsageRepository from their providers and
 * passes them to the module. A null result is rejected with a NullPointerException from
 * Preconditions.checkNotNull.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideGetUsageReportUseCaseFactory implements Factory<GetUsageReportUseCase> {
  private final UsageModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UsageRepository> usageRepositoryProvider;

  public UsageModule_ProvideGetUsageReportUseCaseFactory(UsageModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<UsageRepository> usageRepositoryProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.usageRepositoryProvider = usageRepositoryProvider;
  }

  @Override
  public GetUsageReportUseCase get() {
    // The DataManager provider is asked before the UsageRepository provider, in argument order.
    // Nothing is cached in this class, so every get() reaches both providers and the module again.
    GetUsageReportUseCase provideGetUsageReportUseCase = module.provideGetUsageReportUseCase(dataManagerProvider.get(), usageRepositoryProvider.get());
    // The module's result goes through Preconditions.checkNotNull before it is returned,
    // because the provides method is not marked @Nullable.
    Preconditions.checkNotNull(provideGetUsageReportUseCase, "Cannot return null from a non-@Nullable @Provides method");
    return provideGetUsageReportUseCase;
  }

  /**
   * Static equivalent of the constructor that returns the instance typed as
   * Factory<GetUsageReportUseCase>.
   */
  public static Factory<GetUsageReportUseCase> create(UsageModule module,
      Provider<DataManager> dataManagerProvider,
      Provider<UsageRepository> usageRepositoryProvider) {
    return new UsageModule_ProvideGetUsageReportUseCaseFactory(module, dataManagerProvider, usageRepositoryProvider);
  }
}
