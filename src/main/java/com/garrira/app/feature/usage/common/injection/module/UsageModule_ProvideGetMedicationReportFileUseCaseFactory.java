/*
 * Dagger Factory that passes the UsageRepository from its Provider to
 * UsageModule.provideGetMedicationReportFileUseCase on each get(). It throws NullPointerException
 * if the module returns null; create() wraps the constructor.
 */
package com.garrira.app.feature.usage.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UsageModule_ProvideGetMedicationReportFileUseCaseFactory implements Factory<GetMedicationReportFileUseCase> {
  private final UsageModule module;

  private final Provider<UsageRepository> usageRepositoryProvider;

  public UsageModule_ProvideGetMedicationReportFileUseCaseFactory(UsageModule module,
      Provider<UsageRepository> usageRepositoryProvider) {
    this.module = module;
    this.usageRepositoryProvider = usageRepositoryProvider;
  }

  @Override
  public GetMedicationReportFileUseCase get() {
    GetMedicationReportFileUseCase provided =
        module.provideGetMedicationReportFileUseCase(usageRepositoryProvider.get());
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<GetMedicationReportFileUseCase> create(UsageModule module,
      Provider<UsageRepository> usageRepositoryProvider) {
    // Static equivalent of the constructor, with the module first and the repository Provider
    // second.
    return new UsageModule_ProvideGetMedicationReportFileUseCaseFactory(module, usageRepositoryProvider);
  }
}
