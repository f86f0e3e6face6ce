/*
 * Supplies a ForgotUsernamePasswordTryUseCase for dependency injection.
 * CommonModule.provideForgotUsernamePasswordTryUseCase builds it from a PreferencesHelper taken
 * from the provider. create wraps the constructor for callers that hold the module and the
 * provider.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideForgotUsernamePasswordTryUseCaseFactory
    implements Factory<ForgotUsernamePasswordTryUseCase> {
  private final CommonModule module;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public CommonModule_ProvideForgotUsernamePasswordTryUseCaseFactory(
      CommonModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Each call requests a helper from the provider and runs the module method again; this factory
   * keeps no instance between calls.
   */
  @Override
  public ForgotUsernamePasswordTryUseCase get() {
    ForgotUsernamePasswordTryUseCase provided =
        module.provideForgotUsernamePasswordTryUseCase(preferencesHelperProvider.get());
    // A null from the module is turned into a NullPointerException with this message instead of
    // being injected.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<ForgotUsernamePasswordTryUseCase> create(
      CommonModule module, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new CommonModule_ProvideForgotUsernamePasswordTryUseCaseFactory(
        module, preferencesHelperProvider);
  }
}
