/*
 * Assembles LogoutUseCase by resolving an AuthRepository, AuthAnalytics and an AccountRepository
 * from three providers and passing them to AuthModule in that order. Nothing is resolved at
 * construction. Each get() resolves all three again and checks the module's result for null.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideLogoutUseCaseFactory implements Factory<LogoutUseCase> {
  private final AuthModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * create() forwards to this constructor with its arguments in the same order.
   */
  public AuthModule_ProvideLogoutUseCaseFactory(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Arguments are evaluated left to right, so the auth repository is requested before analytics
    // and the account repository; an exception from one provider leaves the later ones
    // unrequested.
    LogoutUseCase useCase = module.provideLogoutUseCase(authRepositoryProvider.get(), authAnalyticsProvider.get(), accountRepositoryProvider.get());
    // A null from the module becomes a NullPointerException here.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<LogoutUseCase> create(AuthModule module,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthAnalytics> authAnalyticsProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AuthModule_ProvideLogoutUseCaseFactory(module, authRepositoryProvider, authAnalyticsProvider, accountRepositoryProvider);
  }
}
