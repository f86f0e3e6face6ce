/*
 * Supplies a RegisterPresenter by gathering seven collaborators from providers: a DataManager, the
 * network check, string resources, region change, the last-seen EULA lookup, analytics and the
 * registration use case. These are handed to AuthActivityModule.provideRegisterPresenter.
 * Construction only stores the module and the providers. Every provider is resolved and the module
 * method runs on each get call. The static create method mirrors the constructor.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideRegisterPresenterFactory implements dagger.internal.Factory<RegisterPresenter> {
    private final AuthActivityModule module;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;
    private final Provider<StringResourceProvider> stringResourceProvider;
    private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;
    private final Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider;
    private final Provider<AuthAnalytics> authAnalyticsProvider;
    private final Provider<RegisterUseCase> registerUseCaseProvider;

    /**
     * Parameters are stored by position, so provider through provider7 must arrive in the order of
     * provideRegisterPresenter's arguments, from DataManager to RegisterUseCase.
     */
    public AuthActivityModule_ProvideRegisterPresenterFactory(AuthActivityModule authActivityModule, Provider<DataManager> provider, Provider<IsNetworkConnectedUseCase> provider2, Provider<StringResourceProvider> provider3, Provider<ChangeRegionUseCase> provider4, Provider<LastSeenEulaUseCase> provider5, Provider<AuthAnalytics> provider6, Provider<RegisterUseCase> provider7) {
        this.module = authActivityModule;
        this.dataManagerProvider = provider;
        this.isNetworkConnectedUseCaseProvider = provider2;
        this.stringResourceProvider = provider3;
        this.changeRegionUseCaseProvider = provider4;
        this.lastSeenEulaUseCaseProvider = provider5;
        this.authAnalyticsProvider = provider6;
        this.registerUseCaseProvider = provider7;
    }

    @Override
    public RegisterPresenter get() {
        // Java evaluates the arguments left to right, so the providers are resolved in declaration
        // order. If one throws, the ones after it are not queried and no presenter is built.
        RegisterPresenter provideRegisterPresenter = this.module.provideRegisterPresenter(this.dataManagerProvider.get(), this.isNetworkConnectedUseCaseProvider.get(), this.stringResourceProvider.get(), this.changeRegionUseCaseProvider.get(), this.lastSeenEulaUseCaseProvider.get(), this.authAnalyticsProvider.get(), this.registerUseCaseProvider.get());
        // Any null result from the module becomes a NullPointerException with this message.
        Preconditions.checkNotNull(provideRegisterPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideRegisterPresenter;
    }

    /**
     * Takes the same arguments as the constructor, written with fully qualified types, and returns
     * the factory through the generic Factory interface.
     */
    public static dagger.internal.Factory<com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter> create(com.garrira.app.feature.auth.common.injection.module.AuthActivityModule authActivityModule, Provider<com.garrira.app.common.data.DataManager> provider, Provider<com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase> provider2, Provider<com.garrira.app.common.data.resource.StringResourceProvider> provider3, Provider<com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase> provider4, Provider<com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase> provider5, Provider<com.garrira.app.feature.auth.common.analytics.AuthAnalytics> provider6, Provider<com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase> provider7) {
        return new AuthActivityModule_ProvideRegisterPresenterFactory(authActivityModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
