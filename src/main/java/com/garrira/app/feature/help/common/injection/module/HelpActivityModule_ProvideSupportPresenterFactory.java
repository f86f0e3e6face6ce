/*
 * Supplies SupportPresenter instances to dependency injection. Each get() pulls a
 * StringResourceProvider and an IsNetworkConnectedUseCase from their providers and hands them to
 * HelpActivityModule.provideSupportPresenter. Nothing here caches the result, so every get() calls
 * the module again.
 */
package com.garrira.app.feature.help.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HelpActivityModule_ProvideSupportPresenterFactory
    implements Factory<SupportPresenter> {
  /**
   * The module instance that owns the provideSupportPresenter method.
   */
  private final HelpActivityModule module;

  private final Provider<StringResourceProvider> stringResourceProvider;

  private final Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;

  public HelpActivityModule_ProvideSupportPresenterFactory(
      HelpActivityModule module,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider) {
    this.module = module;
    this.stringResourceProvider = stringResourceProvider;
    this.isNetworkConnectedUseCaseProvider = isNetworkConnectedUseCaseProvider;
  }

  @Override
  public SupportPresenter get() {
    // A null result from the module turns into a NullPointerException that carries this message.
    return Preconditions.checkNotNull(
        module.provideSupportPresenter(
            stringResourceProvider.get(), isNetworkConnectedUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; it exists so callers can hold the result as a Factory.
   */
  public static Factory<SupportPresenter> create(
      HelpActivityModule module,
      Provider<StringResourceProvider> stringResourceProvider,
      Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider) {
    return new HelpActivityModule_ProvideSupportPresenterFactory(
        module, stringResourceProvider, isNetworkConnectedUseCaseProvider);
  }
}
