/*
 * Assembles an AuthRepository from five collaborators: a BaseApi, an AuthApi, a DatabaseHelper, a
 * PreferencesHelper and an AuthenticatorAgent. Each comes from its own provider and is passed to
 * AuthModule.provideAuthRepository. The providers are captured once, in the constructor or in
 * create, and are only consulted inside get. Each get call runs the full fetch-and-build sequence
 * and keeps no result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;
import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.network.AuthApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final AuthModule module;

  private final Provider<BaseApi> baseApiProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<AuthenticatorAgent> authenticatorAgentProvider;

  public AuthModule_ProvideAuthRepositoryFactory(AuthModule module,
      Provider<BaseApi> baseApiProvider, Provider<AuthApi> authApiProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AuthenticatorAgent> authenticatorAgentProvider) {
    this.module = module;
    this.baseApiProvider = baseApiProvider;
    this.authApiProvider = authApiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.authenticatorAgentProvider = authenticatorAgentProvider;
  }

  @Override
  public AuthRepository get() {
    // The providers are called left to right in parameter order, so the AuthenticatorAgent is
    // requested last. If that provider throws, the four earlier providers have already been
    // called.
    AuthRepository repository = module.provideAuthRepository(baseApiProvider.get(), authApiProvider.get(), databaseHelperProvider.get(), preferencesHelperProvider.get(), authenticatorAgentProvider.get());
    // A null repository from the module is passed to Preconditions.checkNotNull with this
    // message before returning.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  /**
   * Every provider parameter has a distinct generic type, so the compiler rejects providers passed
   * in the wrong position, both here and in the constructor call below.
   */
  public static Factory<AuthRepository> create(AuthModule module, Provider<BaseApi> baseApiProvider,
      Provider<AuthApi> authApiProvider, Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<AuthenticatorAgent> authenticatorAgentProvider) {
    return new AuthModule_ProvideAuthRepositoryFactory(module, baseApiProvider, authApiProvider, databaseHelperProvider, preferencesHelperProvider, authenticatorAgentProvider);
  }
}
