/*
 * Supplies RefreshCredentialsUserCase by calling the module's provideRefreshCredentialsUseCase
 * with an AuthRepository from its provider, and rejects a null result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RefreshCredentialsUserCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideRefreshCredentialsUseCaseFactory implements Factory<RefreshCredentialsUserCase> {
  private final AuthModule module;

  /**
   * Resolved only inside get(), once per call.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideRefreshCredentialsUseCaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public RefreshCredentialsUserCase get() {
    // Each call reaches the module again, so any sharing of instances rests on the module or the
    // provider, not on this factory.
    RefreshCredentialsUserCase useCase = module.provideRefreshCredentialsUseCase(authRepositoryProvider.get());
    // Null fails here with a NullPointerException and this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<RefreshCredentialsUserCase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    // Static form of the constructor, returned as a Factory.
    return new AuthModule_ProvideRefreshCredentialsUseCaseFactory(module, authRepositoryProvider);
  }
}
