/*
 * Declares the auth layer of the Dagger graph, and every provider here is @Singleton, so each
 * bound type has one shared instance per component. Data flows upward in layers. Retrofit creates
 * the AuthApi, UsersApi and SelfRegisterApi proxies, and these, with DatabaseHelper,
 * PreferencesHelper and BaseApi, feed the repositories. AuthenticatorStorage and AccountRepository
 * feed AuthenticatorAgent, which in turn feeds AuthRepository, and the repositories feed the use
 * cases. Dagger builds these in dependency order whatever order the methods appear in, and it
 * rejects a cycle among them at compile time.
 */
package com.garrira.app.feature.auth.common.injection.module

import android.content.Context

import com.garrira.app.common.analytics.domain.Analytics
import com.garrira.app.common.data.BaseUrlRepository
import com.garrira.app.common.data.RegionRepository
import com.garrira.app.common.data.network.api.BaseApi
import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.data.AccountRepositoryImpl
import com.garrira.app.feature.auth.account.domain.usecase.IsAnyAccountActivatedUseCaseImpl
import com.garrira.app.feature.auth.account.domain.usecase.SwitchAccountUseCaseImpl
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgentImpl
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorStorage
import com.garrira.app.feature.auth.auth0.usecase.LoginWithEmailUsecaseImpl
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.AuthRepositoryImpl
import com.garrira.app.feature.auth.common.data.BiometricAuthRepository
import com.garrira.app.feature.auth.common.data.BiometricAuthRepositoryImpl
import com.garrira.app.feature.auth.common.data.SocialAccountRepository
import com.garrira.app.feature.auth.common.data.SocialAccountRepositoryImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.BiometricAuthUserCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.ChangePasswordUseCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.LogoutUseCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.RefreshCredentialsUserCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.RegisterUseCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.ResetPasswordUseCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.SetPasswordUseCaseImpl
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RefreshCredentialsUserCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase
import com.garrira.app.feature.auth.common.data.network.AuthApi
import com.garrira.app.feature.auth.common.data.network.UsersApi
import com.garrira.app.feature.auth.groupcode.domain.usecase.AssignGroupCodeUseCaseImpl
import com.garrira.app.feature.auth.groupcode.domain.usecase.contract.AssignGroupCodeUseCase
import com.garrira.app.feature.auth.legal.data.EulaRepository
import com.garrira.app.feature.auth.legal.data.EulaRepositoryImpl
import com.garrira.app.feature.auth.legal.domain.usecase.LastSeenEulaUseCaseImpl
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase
import com.garrira.app.feature.auth.login.domain.usecase.GetDefaultRegionUseCaseImpl
import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase
import com.garrira.app.feature.auth.socialusers.domain.usercase.DissociatedSocialUsersUseCaseImpl
import com.garrira.app.feature.auth.socialusers.domain.usercase.GetSocialUsersUseCaseImpl
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase
import com.garrira.app.feature.register.SelfRegistrationRepository
import com.garrira.app.feature.register.SelfRegistrationRepositoryImpl
import com.garrira.app.feature.register.data.network.SelfRegisterApi
import com.garrira.app.feature.usage.preview.domain.usecase.GetPatientEmailIdUseCaseImpl
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase
import com.garrira.app.injection.ApplicationContext

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class AuthModule {

    /**
     * AuthAnalytics is a concrete class built directly around the shared Analytics. LogoutUseCase
     * and SwitchAccountUseCase below receive this same instance, and so do the presenters in
     * AuthActivityModule.
     */
    @Provides
    @Singleton
    internal fun provideAuthAnalytics(analytics: Analytics): AuthAnalytics {
        return AuthAnalytics(analytics)
    }

    /**
     * Has no dependencies. Dagger creates it on first request and reuses that instance afterwards.
     */
    @Provides
    @Singleton
    internal fun provideGetDefaultRegionUseCase(): GetDefaultRegionUseCase = GetDefaultRegionUseCaseImpl()

    /**
     * AccountRepository is the most widely shared binding here. AuthenticatorAgent,
     * SocialAuthProvider and the IsAnyAccountActivated, GetPatientEmailId, Logout and
     * SwitchAccount use cases all receive this one instance.
     */
    @Provides
    @Singleton
    fun provideAccountRepository(databaseHelper: DatabaseHelper): AccountRepository {
        return AccountRepositoryImpl(databaseHelper)
    }

    @Provides
    @Singleton
    fun provideAssignGroupCodeUseCase(authRepository: AuthRepository): AssignGroupCodeUseCase {
        return AssignGroupCodeUseCaseImpl(authRepository)
    }

    /**
     * Retrofit.create returns a runtime proxy that implements AuthApi. Base URL, client and
     * converters come from the injected Retrofit, which AuthApi shares with UsersApi and
     * SelfRegisterApi.
     */
    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    /**
     * AuthRepository sits above AuthenticatorAgent in the chain. Giving AuthenticatorAgentImpl an
     * AuthRepository parameter would create a cycle that Dagger cannot build. Nine use cases in
     * this module take this instance: group code, change, reset and set password, login, logout,
     * refresh, social users and switch account.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(baseApi: BaseApi, authApi: AuthApi, databaseHelper: DatabaseHelper,
                              preferencesHelper: PreferencesHelper, authenticatorAgent: AuthenticatorAgent): AuthRepository {

        return AuthRepositoryImpl(baseApi, authApi, databaseHelper, preferencesHelper, authenticatorAgent)
    }

    @Provides
    @Singleton
    fun provideAuthenticatorAgent(
        @ApplicationContext
        context: Context,
        baseUrlRepository: BaseUrlRepository,
        accountRepository: AccountRepository,
        regionRepository: RegionRepository,
        authenticatorStorage: AuthenticatorStorage,
        forgotUsernamePasswordTryUseCase: ForgotUsernamePasswordTryUseCase
    ): AuthenticatorAgent {
        return AuthenticatorAgentImpl(
            context,
            baseUrlRepository,
            accountRepository,
            regionRepository,
            authenticatorStorage,
            forgotUsernamePasswordTryUseCase
        )
    }

    /**
     * AuthenticatorStorage has no interface. It is built from the application context and the same
     * DatabaseHelper that AccountRepository and AuthRepository use.
     */
    @Provides
    @Singleton
    fun provideAuthenticatorStorage(
        @ApplicationContext
        context: Context,
        databaseHelper: DatabaseHelper
    ): AuthenticatorStorage {
        return AuthenticatorStorage(context, databaseHelper)
    }

    @Provides
    @Singleton
    fun provideBiometricAuthUserCase(biometricAuthRepository: BiometricAuthRepository): BiometricAuthUserCase {
        return BiometricAuthUserCaseImpl(biometricAuthRepository)
    }

    /**
     * The biometric repository is built only from PreferencesHelper, with no network API or
     * database helper.
     */
    @Provides
    @Singleton
    fun provideBiometricRepository(preferencesHelper: PreferencesHelper): BiometricAuthRepository {
        return BiometricAuthRepositoryImpl(preferencesHelper)
    }

    @Provides
    @Singleton
    fun provideChangePasswordUseCase(authRepository: AuthRepository): ChangePasswordUseCase {
        return ChangePasswordUseCaseImpl(authRepository)
    }

    /**
     * This use case and GetSocialUsersUseCase share one SocialAccountRepository, which is backed
     * by UsersApi.
     */
    @Provides
    @Singleton
    fun provideDissociateSocialUserUseCase(socialAccountRepository: SocialAccountRepository): DissociateSocialUsersUseCase {
        return DissociatedSocialUsersUseCaseImpl(socialAccountRepository)
    }

    /**
     * The single EulaRepository reads PreferencesHelper and is shared by LastSeenEulaUseCase and
     * SwitchAccountUseCase.
     */
    @Provides
    @Singleton
    fun provideEulaRepository(preferencesHelper: PreferencesHelper): EulaRepository {
        return EulaRepositoryImpl(preferencesHelper)
    }

    @Singleton
    @Provides
    fun provideGetPatientEmailIdUseCase(accountRepository: AccountRepository): GetPatientEmailIdUseCase {
        return GetPatientEmailIdUseCaseImpl(accountRepository)
    }

    @Provides
    @Singleton
    fun provideGetSocialUsersUseCase(socialAccountRepository: SocialAccountRepository, stringResourceProvider: StringResourceProvider, authRepository: AuthRepository): GetSocialUsersUseCase {
        return GetSocialUsersUseCaseImpl(socialAccountRepository, stringResourceProvider, authRepository)
    }

    @Provides
    @Singleton
    fun provideIsAnyAccountActivatedUseCase(accountRepository: AccountRepository): IsAnyAccountActivatedUseCase {
        return IsAnyAccountActivatedUseCaseImpl(accountRepository)
    }

    @Provides
    @Singleton
    fun provideLastSeenEulaUseCase(eulaRepository: EulaRepository): LastSeenEulaUseCase {
        return LastSeenEulaUseCaseImpl(eulaRepository)
    }

    @Singleton
    @Provides
    fun provideLoginWithEmailUsecase(authRepository: AuthRepository): LoginWithEmailUsecase {
        return LoginWithEmailUsecaseImpl(authRepository)
    }

    /**
     * Logout needs AuthAnalytics and AccountRepository as well as AuthRepository, so it shares all
     * three singletons with SwitchAccountUseCase.
     */
    @Provides
    @Singleton
    fun provideLogoutUseCase(authRepository: AuthRepository, authAnalytics: AuthAnalytics, accountRepository: AccountRepository): LogoutUseCase {
        return LogoutUseCaseImpl(authRepository, authAnalytics, accountRepository)
    }

    @Provides
    @Singleton
    fun provideRefreshCredentialsUseCase(authRepository: AuthRepository): RefreshCredentialsUserCase {
        return RefreshCredentialsUserCaseImpl(authRepository)
    }

    /**
     * Binds RegisterUseCase from SelfRegistrationRepository. The four register presenters in
     * AuthActivityModule all receive this one instance.
     */
    @Provides
    @Singleton
    fun provideRegisterCodeUseCase(selfRegistrationRepository: SelfRegistrationRepository): RegisterUseCase {
        return RegisterUseCaseImpl(selfRegistrationRepository)
    }

    @Provides
    @Singleton
    fun provideResetPasswordUseCase(authRepository: AuthRepository): ResetPasswordUseCase {
        return ResetPasswordUseCaseImpl(authRepository)
    }

    /**
     * Uses the same injected Retrofit as AuthApi and UsersApi, so all three proxies share its
     * configuration.
     */
    @Provides
    @Singleton
    fun provideSelfRegisterApi(retrofit: Retrofit): SelfRegisterApi {
        return retrofit.create(SelfRegisterApi::class.java)
    }

    /**
     * Self-registration combines its own SelfRegisterApi proxy with the shared BaseApi.
     */
    @Provides
    @Singleton
    fun provideSelfRegistrationRepository(selfRegisterApi: SelfRegisterApi, baseApi: BaseApi): SelfRegistrationRepository {
        return SelfRegistrationRepositoryImpl(selfRegisterApi, baseApi)
    }

    @Provides
    @Singleton
    fun provideSetPasswordUseCase(authRepository: AuthRepository): SetPasswordUseCase {
        return SetPasswordUseCaseImpl(authRepository)
    }

    @Provides
    @Singleton
    fun provideSocialAccountRepository(usersApi: UsersApi): SocialAccountRepository {
        return SocialAccountRepositoryImpl(usersApi)
    }

    /**
     * Switching accounts touches account, region, auth, EULA and base-URL data and also reports to
     * analytics, so the use case needs six singletons. All of them must be buildable before the
     * first SwitchAccountUseCase is injected, for example by SocialAuthProvider or
     * RegisterUserDetailPresenter.
     */
    @Provides
    @Singleton
    fun provideSwitchAccountUseCase(accountRepository: AccountRepository,
                                    regionRepository: RegionRepository, authRepository: AuthRepository, eulaRepository: EulaRepository, baseUrlRepository: BaseUrlRepository, authAnalytics: AuthAnalytics): SwitchAccountUseCase {
        return SwitchAccountUseCaseImpl(accountRepository, regionRepository, authRepository, eulaRepository,baseUrlRepository, authAnalytics)
    }

    /**
     * Last of the three Retrofit proxies. Only SocialAccountRepository takes it.
     */
    @Provides
    @Singleton
    fun provideUsersApi(retrofit: Retrofit): UsersApi {
        return retrofit.create(UsersApi::class.java)
    }

}
