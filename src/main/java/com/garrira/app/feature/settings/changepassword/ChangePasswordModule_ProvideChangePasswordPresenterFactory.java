/*
 * Supplies a ChangePasswordPresenter by passing a ChangePasswordUseCase and a
 * BiometricAuthUserCase, each taken from its provider, to
 * ChangePasswordModule.provideChangePasswordPresenter. The module and both providers are fixed at
 * construction. Each get() reads both providers and calls the module again, so reusing a single
 * presenter is up to the module or the caller.
 */
package com.garrira.app.feature.settings.changepassword;

import dagger.internal.Preconditions;

import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChangePasswordModule_ProvideChangePasswordPresenterFactory implements Factory<ChangePasswordPresenter> {
  private final ChangePasswordModule module;

  private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

  private final Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider;

  public ChangePasswordModule_ProvideChangePasswordPresenterFactory(ChangePasswordModule module,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider) {
    this.module = module;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
    this.biometricAuthUserCaseProvider = biometricAuthUserCaseProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    ChangePasswordPresenter result = module.provideChangePasswordPresenter(changePasswordUseCaseProvider.get(), biometricAuthUserCaseProvider.get());
    // The module method is declared non-nullable, so a null result fails here with a
    // NullPointerException instead of reaching the activity.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static counterpart of the constructor, returned as the Factory interface.
   */
  public static Factory<ChangePasswordPresenter> create(ChangePasswordModule module,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider) {
    return new ChangePasswordModule_ProvideChangePasswordPresenterFactory(module, changePasswordUseCaseProvider, biometricAuthUserCaseProvider);
  }
}
