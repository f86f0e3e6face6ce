/*
 * Supplies an EulaRepository by taking a PreferencesHelper from its provider and passing it to
 * AuthModule.provideEulaRepository. The references are fixed at construction; each get call
 * repeats the lookup and the module call and keeps no result.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.auth.legal.data.EulaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideEulaRepositoryFactory implements Factory<EulaRepository> {
  private final AuthModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AuthModule_ProvideEulaRepositoryFactory(AuthModule module,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public EulaRepository get() {
    // The helper is requested on every call, so any cost or side effect of that provider recurs
    // each time get runs.
    EulaRepository repository = module.provideEulaRepository(preferencesHelperProvider.get());
    // A null repository is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<EulaRepository> create(AuthModule module,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AuthModule_ProvideEulaRepositoryFactory(module, preferencesHelperProvider);
  }
}
