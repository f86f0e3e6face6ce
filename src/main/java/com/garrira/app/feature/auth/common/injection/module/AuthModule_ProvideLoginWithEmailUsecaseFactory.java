/*
 * Creates LoginWithEmailUsecase through AuthModule from an AuthRepository obtained at call time,
 * and checks the module's result for null.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.common.data.AuthRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideLoginWithEmailUsecaseFactory implements Factory<LoginWithEmailUsecase> {
  private final AuthModule module;

  /**
   * Kept as a provider so the repository is fetched when get() runs rather than when the factory
   * is built.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  public AuthModule_ProvideLoginWithEmailUsecaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public LoginWithEmailUsecase get() {
    // No caching: every call re-runs the module method with whatever the provider returns at that
    // moment.
    LoginWithEmailUsecase usecase = module.provideLoginWithEmailUsecase(authRepositoryProvider.get());
    Preconditions.checkNotNull(usecase, "Cannot return null from a non-@Nullable @Provides method");
    return usecase;
  }

  public static Factory<LoginWithEmailUsecase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    // Static equivalent of the constructor.
    return new AuthModule_ProvideLoginWithEmailUsecaseFactory(module, authRepositoryProvider);
  }
}
