/*
 * Supplies an IsNetworkConnectedUseCase for dependency injection by passing a Context from the
 * provider to CommonModule.provideIsNetworkConnectedUseCase.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommonModule_ProvideIsNetworkConnectedUseCaseFactory
    implements Factory<IsNetworkConnectedUseCase> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideIsNetworkConnectedUseCaseFactory(
      CommonModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks the provider for a Context and invokes the module method again; the factory
   * stores no result between calls.
   */
  @Override
  public IsNetworkConnectedUseCase get() {
    IsNetworkConnectedUseCase provided =
        module.provideIsNetworkConnectedUseCase(contextProvider.get());
    // A null from the module throws a NullPointerException with this message rather than reaching
    // the injected field.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<IsNetworkConnectedUseCase> create(
      CommonModule module, Provider<Context> contextProvider) {
    return new CommonModule_ProvideIsNetworkConnectedUseCaseFactory(module, contextProvider);
  }
}
