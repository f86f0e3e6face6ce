/*
 * Hands AuthModule an EulaRepository from its provider to produce a LastSeenEulaUseCase, and fails
 * if the result is null.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.legal.data.EulaRepository;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideLastSeenEulaUseCaseFactory implements Factory<LastSeenEulaUseCase> {
  private final AuthModule module;

  private final Provider<EulaRepository> eulaRepositoryProvider;

  /**
   * Only stores the module and the provider; no dependency is resolved until get().
   */
  public AuthModule_ProvideLastSeenEulaUseCaseFactory(AuthModule module,
      Provider<EulaRepository> eulaRepositoryProvider) {
    this.module = module;
    this.eulaRepositoryProvider = eulaRepositoryProvider;
  }

  @Override
  public LastSeenEulaUseCase get() {
    // A fresh provider lookup and module call happen on each get(), so two calls may yield
    // different objects unless the module or the provider reuses them.
    LastSeenEulaUseCase useCase = module.provideLastSeenEulaUseCase(eulaRepositoryProvider.get());
    // Null is rejected here with a NullPointerException.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<LastSeenEulaUseCase> create(AuthModule module,
      Provider<EulaRepository> eulaRepositoryProvider) {
    return new AuthModule_ProvideLastSeenEulaUseCaseFactory(module, eulaRepositoryProvider);
  }
}
