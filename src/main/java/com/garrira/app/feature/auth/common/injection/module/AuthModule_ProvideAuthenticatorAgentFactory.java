/*
 * Produces an AuthenticatorAgent from six inputs: an Android Context, base-URL, account and region
 * repositories, AuthenticatorStorage and a ForgotUsernamePasswordTryUseCase. All six are handed to
 * AuthModule.provideAuthenticatorAgent. The constructor and create only record the module and the
 * six providers. Each get call pulls every provider in parameter order and calls the module
 * method, with no caching in this class. Among the factories in this package, AccountRepository
 * and AuthenticatorStorage have their own AuthModule factories that fit the matching provider
 * types. AuthRepository's factory, in turn, takes an AuthenticatorAgent provider as input.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.common.data.RegionRepository;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;
import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideAuthenticatorAgentFactory implements Factory<AuthenticatorAgent> {
  private final AuthModule module;

  /**
   * The Context is requested again on every get. Which Context it yields is decided by the
   * provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BaseUrlRepository> baseUrlRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<RegionRepository> regionRepositoryProvider;

  private final Provider<AuthenticatorStorage> authenticatorStorageProvider;

  private final Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider;

  public AuthModule_ProvideAuthenticatorAgentFactory(AuthModule module,
      Provider<Context> contextProvider, Provider<BaseUrlRepository> baseUrlRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<AuthenticatorStorage> authenticatorStorageProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.baseUrlRepositoryProvider = baseUrlRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
    this.authenticatorStorageProvider = authenticatorStorageProvider;
    this.forgotUsernamePasswordTryUseCaseProvider = forgotUsernamePasswordTryUseCaseProvider;
  }

  @Override
  public AuthenticatorAgent get() {
    // The Context is fetched first and the forgot-username/password use case last. An exception
    // from any provider skips the remaining providers and the module call.
    AuthenticatorAgent agent = module.provideAuthenticatorAgent(contextProvider.get(), baseUrlRepositoryProvider.get(), accountRepositoryProvider.get(), regionRepositoryProvider.get(), authenticatorStorageProvider.get(), forgotUsernamePasswordTryUseCaseProvider.get());
    // A null agent is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(agent, "Cannot return null from a non-@Nullable @Provides method");
    return agent;
  }

  /**
   * Takes the same parameter order as the constructor and only wraps them in a new instance typed
   * as Factory<AuthenticatorAgent>.
   */
  public static Factory<AuthenticatorAgent> create(AuthModule module,
      Provider<Context> contextProvider, Provider<BaseUrlRepository> baseUrlRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<RegionRepository> regionRepositoryProvider,
      Provider<AuthenticatorStorage> authenticatorStorageProvider,
      Provider<ForgotUsernamePasswordTryUseCase> forgotUsernamePasswordTryUseCaseProvider) {
    return new AuthModule_ProvideAuthenticatorAgentFactory(module, contextProvider, baseUrlRepositoryProvider, accountRepositoryProvider, regionRepositoryProvider, authenticatorStorageProvider, forgotUsernamePasswordTryUseCaseProvider);
  }
}
