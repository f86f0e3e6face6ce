/*
 * Supplies a RegisterConsentPresenter by passing a network-connectivity use case and a
 * registration use case, each fetched from its own provider, to
 * AuthActivityModule.provideRegisterConsentPresenter.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideRegisterConsentPresenterFactory implements  dagger.internal.Factory<RegisterConsentPresenter> {
    private final AuthActivityModule module;
    private final Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;
    private final Provider<RegisterUseCase> registerUseCaseProvider;

    /**
     * The parameters are positional: provider must yield the IsNetworkConnectedUseCase and
     * provider2 the RegisterUseCase, matching the order in which the module method takes them.
     */
    public AuthActivityModule_ProvideRegisterConsentPresenterFactory(AuthActivityModule authActivityModule, Provider<IsNetworkConnectedUseCase> provider, Provider<RegisterUseCase> provider2) {
        this.module = authActivityModule;
        this.isNetworkConnectedUseCaseProvider = provider;
        this.registerUseCaseProvider = provider2;
    }

    @Override
    public RegisterConsentPresenter get() {
        // Both providers are asked again on each get, left to right, so whether instances are
        // shared depends on how those providers are scoped.
        RegisterConsentPresenter provideRegisterConsentPresenter = this.module.provideRegisterConsentPresenter(this.isNetworkConnectedUseCaseProvider.get(), this.registerUseCaseProvider.get());
        // A null presenter is rejected with NullPointerException, so injection fails at the point
        // of creation.
        Preconditions.checkNotNull(provideRegisterConsentPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideRegisterConsentPresenter;
    }

    public static dagger.internal.Factory<RegisterConsentPresenter> create(AuthActivityModule authActivityModule, Provider<IsNetworkConnectedUseCase> provider, Provider<RegisterUseCase> provider2) {
        return new AuthActivityModule_ProvideRegisterConsentPresenterFactory(authActivityModule, provider, provider2);
    }
}
