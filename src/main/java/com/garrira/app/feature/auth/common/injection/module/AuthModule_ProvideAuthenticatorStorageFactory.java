/*
 * Supplies AuthenticatorStorage by passing an Android Context and a DatabaseHelper, each taken
 * from its own provider, to AuthModule.provideAuthenticatorStorage. The references are fixed at
 * construction, and every get call fetches both inputs again and calls the module method again
 * without keeping the result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideAuthenticatorStorageFactory implements Factory<AuthenticatorStorage> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public AuthModule_ProvideAuthenticatorStorageFactory(AuthModule module,
      Provider<Context> contextProvider, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public AuthenticatorStorage get() {
    // The Context is evaluated before the DatabaseHelper. If the Context provider throws, the
    // helper is never requested.
    AuthenticatorStorage storage = module.provideAuthenticatorStorage(contextProvider.get(), databaseHelperProvider.get());
    // A null storage from the module is passed to Preconditions.checkNotNull with this
    // message.
    Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }

  public static Factory<AuthenticatorStorage> create(AuthModule module,
      Provider<Context> contextProvider, Provider<DatabaseHelper> databaseHelperProvider) {
    return new AuthModule_ProvideAuthenticatorStorageFactory(module, contextProvider, databaseHelperProvider);
  }
}
