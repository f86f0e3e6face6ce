/*
 * Supplies a GetRegionListUseCase for dependency injection by handing a StringResourceProvider,
 * taken from its provider field, to CommonModule.provideGetRegionListUseCase.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideGetRegionListUseCaseFactory
    implements Factory<GetRegionListUseCase> {
  private final CommonModule module;

  /**
   * Holds the injection Provider, despite its name. Its get returns the StringResourceProvider
   * that is passed on to the module.
   */
  private final Provider<StringResourceProvider> stringResourceProvider;

  public CommonModule_ProvideGetRegionListUseCaseFactory(
      CommonModule module, Provider<StringResourceProvider> stringResourceProvider) {
    this.module = module;
    this.stringResourceProvider = stringResourceProvider;
  }

  /**
   * Every call fetches from the provider and runs the module method anew; nothing is cached here.
   */
  @Override
  public GetRegionListUseCase get() {
    GetRegionListUseCase provided =
        module.provideGetRegionListUseCase(stringResourceProvider.get());
    // A null from the module throws a NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<GetRegionListUseCase> create(
      CommonModule module, Provider<StringResourceProvider> stringResourceProvider) {
    return new CommonModule_ProvideGetRegionListUseCaseFactory(module, stringResourceProvider);
  }
}
