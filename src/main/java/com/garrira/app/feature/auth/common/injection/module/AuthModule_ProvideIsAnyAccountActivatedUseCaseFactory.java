/*
 * Produces IsAnyAccountActivatedUseCase from AuthModule, feeding it the AccountRepository taken
 * from its provider and refusing a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideIsAnyAccountActivatedUseCaseFactory implements Factory<IsAnyAccountActivatedUseCase> {
  private final AuthModule module;

  /**
   * Resolved once per get() call rather than at construction.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AuthModule_ProvideIsAnyAccountActivatedUseCaseFactory(AuthModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public IsAnyAccountActivatedUseCase get() {
    // The module method runs on every call, and this factory keeps no instance between calls.
    IsAnyAccountActivatedUseCase useCase = module.provideIsAnyAccountActivatedUseCase(accountRepositoryProvider.get());
    // Turns a null return into a NullPointerException with this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<IsAnyAccountActivatedUseCase> create(AuthModule module,
      Provider<AccountRepository> accountRepositoryProvider) {
    // Same as the constructor, exposed as a static method that returns the Factory interface.
    return new AuthModule_ProvideIsAnyAccountActivatedUseCaseFactory(module, accountRepositoryProvider);
  }
}
