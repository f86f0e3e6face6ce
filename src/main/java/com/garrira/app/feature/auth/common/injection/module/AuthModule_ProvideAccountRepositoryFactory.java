/*
 * Supplies an AccountRepository by taking a DatabaseHelper from its provider and passing it to
 * AuthModule.provideAccountRepository. The module and provider are fixed at construction, and each
 * get call repeats the lookup and the module call without storing the result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.auth.account.data.AccountRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final AuthModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public AuthModule_ProvideAccountRepositoryFactory(AuthModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public AccountRepository get() {
    // The helper is fetched from the provider on every call. Whether several repositories share
    // one helper depends on that provider, not on this class.
    AccountRepository repository = module.provideAccountRepository(databaseHelperProvider.get());
    // A null repository is passed to Preconditions.checkNotNull with this message instead of
    // being returned.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<AccountRepository> create(AuthModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new AuthModule_ProvideAccountRepositoryFactory(module, databaseHelperProvider);
  }
}
