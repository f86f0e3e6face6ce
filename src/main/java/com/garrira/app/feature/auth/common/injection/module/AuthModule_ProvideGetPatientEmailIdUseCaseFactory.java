/*
 * Supplies GetPatientEmailIdUseCase instances by taking an AccountRepository from its provider,
 * handing it to AuthModule and rejecting a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideGetPatientEmailIdUseCaseFactory implements Factory<GetPatientEmailIdUseCase> {
  private final AuthModule module;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public AuthModule_ProvideGetPatientEmailIdUseCaseFactory(AuthModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetPatientEmailIdUseCase get() {
    // Each call asks the provider for a repository and runs the module method again, so nothing is
    // cached here and every get() builds its result anew.
    GetPatientEmailIdUseCase useCase = module.provideGetPatientEmailIdUseCase(accountRepositoryProvider.get());
    // A null from the module fails fast with a NullPointerException carrying this message, so it
    // never reaches an injection site.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<GetPatientEmailIdUseCase> create(AuthModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    // Static entry point equal to the constructor, returning the instance typed as Factory.
    return new AuthModule_ProvideGetPatientEmailIdUseCaseFactory(module, accountRepositoryProvider);
  }
}
