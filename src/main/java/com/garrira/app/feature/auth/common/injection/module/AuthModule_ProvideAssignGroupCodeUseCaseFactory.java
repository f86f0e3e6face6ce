/*
 * Supplies an AssignGroupCodeUseCase by passing an AuthRepository from its provider to
 * AuthModule.provideAssignGroupCodeUseCase. The constructor and create only store references; the
 * repository is requested and the module method invoked on each get call.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.groupcode.domain.usecase.contract.AssignGroupCodeUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideAssignGroupCodeUseCaseFactory implements Factory<AssignGroupCodeUseCase> {
  private final AuthModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideAssignGroupCodeUseCaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AssignGroupCodeUseCase get() {
    // If the repository provider throws, the module method is never called and the exception
    // propagates out of get unchanged.
    AssignGroupCodeUseCase useCase = module.provideAssignGroupCodeUseCase(authRepositoryProvider.get());
    // A null use case from the module is passed to Preconditions.checkNotNull with this
    // message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<AssignGroupCodeUseCase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    return new AuthModule_ProvideAssignGroupCodeUseCaseFactory(module, authRepositoryProvider);
  }
}
