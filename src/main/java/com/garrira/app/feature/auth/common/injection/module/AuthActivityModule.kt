/*
 * Wires the auth screens' presenters and the social sign-on provider for Dagger. Each @Provides
 * method takes use cases, repositories and helpers that the graph already binds, passes them
 * straight into an Impl constructor, and returns the result under its contract interface, so
 * callers depend only on the interface. None of these methods has a scope, so Dagger calls the
 * method again and builds a new object for every injection. The arguments keep whatever scope
 * their own bindings give them, such as the @Singleton use cases from AuthModule.
 */
package com.garrira.app.feature.auth.common.injection.module

import com.garrira.app.common.data.DataManager
import com.garrira.app.common.data.network.api.BaseApi
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.auth.groupcode.ui.presenter.GroupCodePresenterImpl
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodePresenter
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase
import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase
import com.garrira.app.feature.auth.socialsignon.ui.presenter.SocialAuthProviderImpl
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthProvider
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase
import com.garrira.app.feature.register.ui.presenter.RegisterConsentPresenterImpl
import com.garrira.app.feature.register.ui.presenter.RegisterPresenterImpl
import com.garrira.app.feature.register.ui.presenter.RegisterUserCredentialPresenterImpl
import com.garrira.app.feature.register.ui.presenter.RegisterUserDetailPresenterImpl
import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter
import com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserCredentialPresenter
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter
import dagger.Module
import dagger.Provides

/**
 * Dagger matches each provider by its return type, not its method name. Within one component each
 * contract interface may therefore come from only one provider, and a second provider for the same
 * type is a compile-time duplicate-binding error.
 */
@Module
class AuthActivityModule {

    /**
     * Unscoped, so each place that injects GroupCodePresenter gets its own instance, and any state
     * the presenter keeps is not shared between injection sites.
     */
    @Provides
    fun provideGroupCodePresenter(dataManager: DataManager): GroupCodePresenter {
        return GroupCodePresenterImpl(dataManager)
    }

    /**
     * Dagger fills these parameters, and the body passes them on by position. A new dependency
     * added to RegisterConsentPresenterImpl's constructor must also be added here as a parameter.
     */
    @Provides
    fun provideRegisterConsentPresenter(
        isNetworkConnectedUseCase: IsNetworkConnectedUseCase,
        registerUseCase: RegisterUseCase
    ): RegisterConsentPresenter {
        return RegisterConsentPresenterImpl(isNetworkConnectedUseCase, registerUseCase)
    }

    @Provides
    fun provideRegisterPresenter(
        dataManager: DataManager,
        isNetworkConnectedUseCase: IsNetworkConnectedUseCase,
        stringResourceProvider: StringResourceProvider,
        changeRegionUseCase: ChangeRegionUseCase,
        lastSeenEulaUseCase: LastSeenEulaUseCase,
        authAnalytics: AuthAnalytics,
        registerUseCase: RegisterUseCase
    ): RegisterPresenter {
        return RegisterPresenterImpl(dataManager, isNetworkConnectedUseCase, stringResourceProvider,
            changeRegionUseCase, lastSeenEulaUseCase, authAnalytics, registerUseCase)
    }

    /**
     * The social-user, logout, switch-account and account-activation use cases are singletons in
     * AuthModule. This presenter therefore shares those instances with every other injector in the
     * component, even though the presenter itself is rebuilt each time.
     */
    @Provides
    fun provideRegisterUserDetailPresenter(
        getSocialUsersUseCase: GetSocialUsersUseCase,
        dissociateSocialUsersUseCase: DissociateSocialUsersUseCase,
        isNetworkConnectedUseCase: IsNetworkConnectedUseCase,
        logoutUseCase: LogoutUseCase,
        switchAccountUseCase: SwitchAccountUseCase,
        isAnyAccountActivatedUseCase: IsAnyAccountActivatedUseCase,
        registerUseCase: RegisterUseCase
    ): RegisterUserDetailPresenter {
        return RegisterUserDetailPresenterImpl(getSocialUsersUseCase, dissociateSocialUsersUseCase, isNetworkConnectedUseCase, logoutUseCase, switchAccountUseCase, isAnyAccountActivatedUseCase, registerUseCase)
    }

    /**
     * SocialAuthProvider is bound next to the presenters. It receives the singleton
     * AccountRepository, SwitchAccountUseCase and AuthenticatorAgent from AuthModule, plus
     * BaseApi.
     */
    @Provides
    fun provideSocialAuthProvider(
        accountRepository: AccountRepository,
        switchAccountUseCase: SwitchAccountUseCase,
        authenticatorAgent: AuthenticatorAgent,
        baseApi: BaseApi
    ): SocialAuthProvider {
        return SocialAuthProviderImpl(accountRepository, switchAccountUseCase, authenticatorAgent, baseApi)
    }

    /**
     * The method name plays no part in the binding. Dagger keys on the return type,
     * RegisterUserCredentialPresenter, so renaming the method leaves the graph unchanged, while
     * changing the return type moves the binding.
     */
    @Provides
    fun provideSocialSignOnPresenter(
        getVersionNumberUseCase: GetVersionNumberUseCase,
        getRegionListUseCase: GetRegionListUseCase,
        changeRegionUseCase: ChangeRegionUseCase,
        getDefaultRegionUseCase: GetDefaultRegionUseCase,
        authAnalytics: AuthAnalytics,
        registerUseCase: RegisterUseCase
    ): RegisterUserCredentialPresenter {
        return RegisterUserCredentialPresenterImpl(getVersionNumberUseCase, getRegionListUseCase, changeRegionUseCase,
                getDefaultRegionUseCase, authAnalytics, registerUseCase)
    }
}
