/*
 * Supplies a BiometricAuthUserCase by taking a BiometricAuthRepository from its provider and
 * passing it to AuthModule.provideBiometricAuthUserCase. The constructor and create store only the
 * module and provider; the lookup and the module call happen again on each get.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.BiometricAuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthModule_ProvideBiometricAuthUserCaseFactory implements Factory<BiometricAuthUserCase> {
  private final AuthModule module;

  private final Provider<BiometricAuthRepository> biometricAuthRepositoryProvider;

  public AuthModule_ProvideBiometricAuthUserCaseFactory(AuthModule module,
      Provider<BiometricAuthRepository> biometricAuthRepositoryProvider) {
    this.module = module;
    this.biometricAuthRepositoryProvider = biometricAuthRepositoryProvider;
  }

  @Override
  public BiometricAuthUserCase get() {
    // The repository instance used depends entirely on the provider. In this package, the factory
    // that yields BiometricAuthRepository builds it from a PreferencesHelper.
    BiometricAuthUserCase useCase = module.provideBiometricAuthUserCase(biometricAuthRepositoryProvider.get());
    // A null use case is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
    return useCase;
  }

  public static Factory<BiometricAuthUserCase> create(AuthModule module,
      Provider<BiometricAuthRepository> biometricAuthRepositoryProvider) {
    return new AuthModule_ProvideBiometricAuthUserCaseFactory(module, biometricAuthRepositoryProvider);
  }
}
