/*
 * Provides a RegisterUseCase through the module's provideRegisterCodeUseCase. It is built from a
 * SelfRegistrationRepository looked up at call time, and a null result is rejected.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.register.SelfRegistrationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideRegisterCodeUseCaseFactory implements Factory<RegisterUseCase> {
  private final AuthModule module;

  /**
   * Held as a provider so the repository is looked up on each get() rather than fixed when this
   * factory is built.
   */
  private final Provider<SelfRegistrationRepository> selfRegistrationRepositoryProvider;

  public AuthModule_ProvideRegisterCodeUseCaseFactory(AuthModule module,
      Provider<SelfRegistrationRepository> selfRegistrationRepositoryProvider) {
    this.module = module;
    this.selfRegistrationRepositoryProvider = selfRegistrationRepositoryProvider;
  }

  @Override
  public RegisterUseCase get() {
    // The module method runs on every call, and this factory keeps no instance.
    RegisterUseCase useCase = module.provideRegisterCodeUseCase(selfRegistrationRepositoryProvider.get());
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<RegisterUseCase> create(AuthModule module,
      Provider<SelfRegistrationRepository> selfRegistrationRepositoryProvider) {
    // Same as calling the constructor.
    return new AuthModule_ProvideRegisterCodeUseCaseFactory(module, selfRegistrationRepositoryProvider);
  }
}
