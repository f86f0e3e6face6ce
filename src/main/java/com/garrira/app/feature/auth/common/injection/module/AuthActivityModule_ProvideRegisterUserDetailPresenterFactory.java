/*
 * Supplies a RegisterUserDetailPresenter by collecting seven use cases from providers and passing
 * them to AuthActivityModule.provideRegisterUserDetailPresenter. They cover social-user lookup and
 * dissociation, network connectivity, logout, account switching, the check for any activated
 * account, and registration. The constructor only records the module and the providers, and
 * nothing is resolved until get is called. Each get call then resolves every provider and calls
 * the module again. The static create method builds the same factory from identical arguments.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter;

import javax.inject.Provider;

/**
 * The stored providers are final and never replaced after construction, so one factory always
 * draws from the same seven sources.
 */
public final class AuthActivityModule_ProvideRegisterUserDetailPresenterFactory implements dagger.internal.Factory<RegisterUserDetailPresenter> {
    private final AuthActivityModule module;
    private final Provider<GetSocialUsersUseCase> getSocialUsersUseCaseProvider;
    private final Provider<DissociateSocialUsersUseCase> dissociateSocialUsersUseCaseProvider;
    private final Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;
    private final Provider<LogoutUseCase> logoutUseCaseProvider;
    private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;
    private final Provider<IsAnyAccountActivatedUseCase> isAnyAccountActivatedUseCaseProvider;
    private final Provider<RegisterUseCase> registerUseCaseProvider;

    /**
     * Argument order matters: provider is the GetSocialUsersUseCase source and provider7 the
     * RegisterUseCase source, the same sequence in which get passes their values to the module.
     */
    public AuthActivityModule_ProvideRegisterUserDetailPresenterFactory(AuthActivityModule authActivityModule, Provider<GetSocialUsersUseCase> provider, Provider<DissociateSocialUsersUseCase> provider2, Provider<IsNetworkConnectedUseCase> provider3, Provider<LogoutUseCase> provider4, Provider<SwitchAccountUseCase> provider5, Provider<IsAnyAccountActivatedUseCase> provider6, Provider<RegisterUseCase> provider7) {
        this.module = authActivityModule;
        this.getSocialUsersUseCaseProvider = provider;
        this.dissociateSocialUsersUseCaseProvider = provider2;
        this.isNetworkConnectedUseCaseProvider = provider3;
        this.logoutUseCaseProvider = provider4;
        this.switchAccountUseCaseProvider = provider5;
        this.isAnyAccountActivatedUseCaseProvider = provider6;
        this.registerUseCaseProvider = provider7;
    }

    @Override
    public RegisterUserDetailPresenter get() {
        // Providers are resolved left to right in argument order. If one throws, the chain stops,
        // later providers are not queried and the module method is not called.
        RegisterUserDetailPresenter provideRegisterUserDetailPresenter = this.module.provideRegisterUserDetailPresenter(this.getSocialUsersUseCaseProvider.get(), this.dissociateSocialUsersUseCaseProvider.get(), this.isNetworkConnectedUseCaseProvider.get(), this.logoutUseCaseProvider.get(), this.switchAccountUseCaseProvider.get(), this.isAnyAccountActivatedUseCaseProvider.get(), this.registerUseCaseProvider.get());
        // A null presenter raises NullPointerException with this message rather than reaching the
        // screen that injects it.
        Preconditions.checkNotNull(provideRegisterUserDetailPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideRegisterUserDetailPresenter;
    }

    /**
     * Equivalent to calling the constructor. The fully qualified types name the same classes as
     * the imports above, and the result is exposed only through the Factory interface.
     */
    public static dagger.internal.Factory<com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter> create(com.garrira.app.feature.auth.common.injection.module.AuthActivityModule authActivityModule, Provider<com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase> provider, Provider<com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase> provider2, Provider<com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase> provider3, Provider<com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase> provider4, Provider<com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase> provider5, Provider<com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase> provider6, Provider<com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase> provider7) {
        return new AuthActivityModule_ProvideRegisterUserDetailPresenterFactory(authActivityModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
