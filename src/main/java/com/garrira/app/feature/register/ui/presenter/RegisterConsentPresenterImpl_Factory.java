/*
 * Builds a new RegisterConsentPresenterImpl on each get() call. It draws a network-check use case
 * and a register use case from their providers, passes them to the constructor, and then hands the
 * object to the members injector so the injected fields are set before it is returned. The three
 * collaborators are set once and only read after that.
 */
package com.garrira.app.feature.register.ui.presenter;

import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RegisterConsentPresenterImpl_Factory implements Factory<RegisterConsentPresenterImpl> {
  private final MembersInjector<RegisterConsentPresenterImpl> registerConsentPresenterImplMembersInjector;

  private final Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  public RegisterConsentPresenterImpl_Factory(
      MembersInjector<RegisterConsentPresenterImpl> registerConsentPresenterImplMembersInjector,
      Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider) {
    this.registerConsentPresenterImplMembersInjector = registerConsentPresenterImplMembersInjector;
    this.isNetworkConnectedUseCaseProvider = isNetworkConnectedUseCaseProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
  }

  @Override
  public RegisterConsentPresenterImpl get() {
    // Provider arguments are evaluated left to right before the constructor runs. Field injection
    // comes after, so the injector always works on a fully constructed presenter.
    RegisterConsentPresenterImpl instance = new RegisterConsentPresenterImpl(isNetworkConnectedUseCaseProvider.get(), registerUseCaseProvider.get());
    registerConsentPresenterImplMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegisterConsentPresenterImpl> create(MembersInjector<RegisterConsentPresenterImpl> registerConsentPresenterImplMembersInjector, Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider, Provider<RegisterUseCase> registerUseCaseProvider) {
    return new RegisterConsentPresenterImpl_Factory(registerConsentPresenterImplMembersInjector, isNetworkConnectedUseCaseProvider, registerUseCaseProvider);
  }
}
