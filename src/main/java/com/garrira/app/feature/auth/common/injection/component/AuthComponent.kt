/*
 * Exposes the objects that authentication features obtain from one place: repositories for auth,
 * accounts, registration, EULA, social accounts and biometrics, the use cases built on them, the
 * authenticator agent and storage, and analytics. Each accessor takes no arguments and returns the
 * component's instance of that type. Callers then depend on this interface rather than on how
 * those objects are built.
 */
package com.garrira.app.feature.auth.common.injection.component

import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorStorage
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.BiometricAuthRepository
import com.garrira.app.feature.auth.common.data.SocialAccountRepository
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase
import com.garrira.app.feature.auth.groupcode.domain.usecase.contract.AssignGroupCodeUseCase
import com.garrira.app.feature.auth.legal.data.EulaRepository
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase
import com.garrira.app.feature.register.SelfRegistrationRepository
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase

interface AuthComponent {
    fun authRepository(): AuthRepository
    fun accountRepository(): AccountRepository
    /**
     * This accessor's type comes from the usage preview feature, not from the auth packages.
     */
    fun getPatientEmailIdUseCase(): GetPatientEmailIdUseCase
    fun logoutUseCase(): LogoutUseCase
    fun selfRegistrationRepository(): SelfRegistrationRepository
    fun assignGroupCodeUseCase(): AssignGroupCodeUseCase
    fun registerCodeUseCase(): RegisterUseCase
    fun switchAccountUseCase(): SwitchAccountUseCase
    fun isAnyActivatedAccountUseCase(): IsAnyAccountActivatedUseCase
    fun eulaRepository(): EulaRepository
    fun lastSeenEulaUseCase(): LastSeenEulaUseCase
    fun socialAccountRepository(): SocialAccountRepository
    fun getSocialUsersUseCase(): GetSocialUsersUseCase
    fun dissociateSocialUserUseCase(): DissociateSocialUsersUseCase
    fun setPasswordUseCase(): SetPasswordUseCase
    /**
     * Storage and agent are separate accessors, so a caller can read stored authenticator data
     * without also taking the agent.
     */
    fun authenticatorStorage(): AuthenticatorStorage
    fun authenticator(): AuthenticatorAgent
    fun loginWithEmailUsecase(): LoginWithEmailUsecase
    fun authAnalytics(): AuthAnalytics
    /**
     * This accessor and the next begin with a capital letter, so callers must use these exact
     * spellings.
     */
    fun ChangePasswordUseCase(): ChangePasswordUseCase
    fun ResetPasswordUseCase(): ResetPasswordUseCase
    /**
     * The biometric use case and its repository are exposed side by side, so callers can reach
     * either one directly.
     */
    fun biometricAuthUseCase(): BiometricAuthUserCase
    fun biometricRepository(): BiometricAuthRepository
}
