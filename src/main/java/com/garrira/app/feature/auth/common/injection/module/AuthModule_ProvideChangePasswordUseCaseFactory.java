/*
 * Supplies a ChangePasswordUseCase by taking an AuthRepository from its provider and handing it to
 * AuthModule.provideChangePasswordUseCase. The module and provider are set once in the
 * constructor, and get repeats the lookup and the module call each time without caching.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideChangePasswordUseCaseFactory implements Factory<ChangePasswordUseCase> {
  private final AuthModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideChangePasswordUseCaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // It depends on the same AuthRepository type as the group-code factory in this package.
    // Whether the two use cases share one repository instance is decided by that provider.
    ChangePasswordUseCase useCase = module.provideChangePasswordUseCase(authRepositoryProvider.get());
    // A null use case is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<ChangePasswordUseCase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AuthModule_ProvideChangePasswordUseCaseFactory(module, authRepositoryProvider);
  }
}
