/*
 * Produces SetPasswordUseCase from AuthModule using an AuthRepository from its provider, and fails
 * if the module returns null.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideSetPasswordUseCaseFactory implements Factory<SetPasswordUseCase> {
  private final AuthModule module;

  /**
   * Looked up on each get() call, not when the factory is built.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideSetPasswordUseCaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SetPasswordUseCase get() {
    // No result is kept; each call re-runs the lookup and the module method.
    SetPasswordUseCase useCase = module.provideSetPasswordUseCase(authRepositoryProvider.get());
    // Null becomes a NullPointerException with this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<SetPasswordUseCase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    // Static equivalent of the constructor.
    return new AuthModule_ProvideSetPasswordUseCaseFactory(module, authRepositoryProvider);
  }
}
