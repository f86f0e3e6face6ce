/*
 * Supplies a GetVersionNumberUseCase for dependency injection.
 * CommonModule.provideGetVersionNumberUseCase builds it from a BelreDexDataService taken from the
 * provider.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideGetVersionNumberUseCaseFactory
    implements Factory<GetVersionNumberUseCase> {
  private final CommonModule module;

  private final Provider<BelreDexDataService> belreDexDataServiceProvider;

  public CommonModule_ProvideGetVersionNumberUseCaseFactory(
      CommonModule module, Provider<BelreDexDataService> belreDexDataServiceProvider) {
    this.module = module;
    this.belreDexDataServiceProvider = belreDexDataServiceProvider;
  }

  /**
   * Each call draws a BelreDexDataService from the provider and invokes the module method again,
   * so the factory itself keeps no use case between calls. Sharing one instance depends on the
   * provider or an outer scope.
   */
  @Override
  public GetVersionNumberUseCase get() {
    GetVersionNumberUseCase provided =
        module.provideGetVersionNumberUseCase(belreDexDataServiceProvider.get());
    // A null return raises a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<GetVersionNumberUseCase> create(
      CommonModule module, Provider<BelreDexDataService> belreDexDataServiceProvider) {
    return new CommonModule_ProvideGetVersionNumberUseCaseFactory(
        module, belreDexDataServiceProvider);
  }
}
