/*
 * Supplies a BiometricAuthRepository by passing a PreferencesHelper from its provider to
 * AuthModule.provideBiometricRepository. Nothing is built at construction; each get call fetches
 * the helper again and calls the module method again.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.auth.common.data.BiometricAuthRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideBiometricRepositoryFactory implements Factory<BiometricAuthRepository> {
  private final AuthModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AuthModule_ProvideBiometricRepositoryFactory(AuthModule module,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public BiometricAuthRepository get() {
    // A failure in the preferences provider propagates out of get before the module method runs.
    BiometricAuthRepository repository = module.provideBiometricRepository(preferencesHelperProvider.get());
    // A null repository is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }

  public static Factory<BiometricAuthRepository> create(AuthModule module,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AuthModule_ProvideBiometricRepositoryFactory(module, preferencesHelperProvider);
  }
}
