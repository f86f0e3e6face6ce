/*
 * Supplies an IsEmailClientAvailableUseCase for dependency injection by passing a Context from the
 * provider to CommonModule.provideIsEmailClientAvailableUseCase.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideIsEmailClientAvailableUseCaseFactory
    implements Factory<IsEmailClientAvailableUseCase> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideIsEmailClientAvailableUseCaseFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A Context is requested on each call and the module method runs again, so this factory holds no
   * instance. Any reuse comes from the provider or from scoping outside it.
   */
  @Override
  public IsEmailClientAvailableUseCase get() {
    IsEmailClientAvailableUseCase provided =
        module.provideIsEmailClientAvailableUseCase(contextProvider.get());
    // A null result fails with a NullPointerException carrying this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<IsEmailClientAvailableUseCase> create(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideIsEmailClientAvailableUseCaseFactory(module, contextProvider);
  }
}
