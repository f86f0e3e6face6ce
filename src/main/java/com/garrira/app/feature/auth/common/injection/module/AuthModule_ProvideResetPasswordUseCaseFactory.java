/*
 * Yields ResetPasswordUseCase from AuthModule, given an AuthRepository fetched on demand, and
 * fails fast if the module returns null.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideResetPasswordUseCaseFactory implements Factory<ResetPasswordUseCase> {
  private final AuthModule module;

  /**
   * Not resolved until get() runs.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideResetPasswordUseCaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ResetPasswordUseCase get() {
    // Repeated get() calls repeat both the provider lookup and the module call, and nothing is
    // stored between calls.
    ResetPasswordUseCase useCase = module.provideResetPasswordUseCase(authRepositoryProvider.get());
    // A null return throws NullPointerException with this message rather than being injected.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<ResetPasswordUseCase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    // Static counterpart of the constructor.
    return new AuthModule_ProvideResetPasswordUseCaseFactory(module, authRepositoryProvider);
  }
}
