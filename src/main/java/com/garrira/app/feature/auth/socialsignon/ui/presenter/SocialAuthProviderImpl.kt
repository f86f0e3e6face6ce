/*
 * Runs social sign-on. The authenticator agent signs the user in with a provider, the patient list
 * is fetched, and the first patient is saved as an account. The response is then rewritten to
 * carry that patient's id, which onSocialLoginSuccess parses to look up the stored account and
 * switch to it. Work runs on io threads, and results and errors reach the listener on the main
 * thread. Cookies are cleared before each attempt.
 */
package com.garrira.app.feature.auth.socialsignon.ui.presenter

import android.app.Activity
import android.webkit.CookieManager

import com.garrira.app.common.data.network.api.BaseApi
import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.data.model.Account
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.auth.common.data.model.AuthException
import com.garrira.app.feature.auth.common.data.model.AuthResponse
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthListener
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthProvider

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SocialAuthProviderImpl(
        private val accountRepository: AccountRepository,
        private val switchAccountUseCase: SwitchAccountUseCase,
        private val authenticatorAgent: AuthenticatorAgent,
        private val baseApi: BaseApi) : SocialAuthProvider {


    /**
     * An AuthException passes its own code and message to the listener; any other error is
     * reported with code 3 and its string form.
     */
    override fun login(activity: Activity, socialProviderId: Int, socialAuthListener: SocialAuthListener) {
        clearCookie()
        socialLogin(activity, socialProviderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ authResponse -> this.onSocialLoginSuccess(authResponse, socialAuthListener) }) { e: Throwable ->
                    if (e is AuthException) socialAuthListener.onFailure(e.code, e.message)
                    else socialAuthListener.onFailure(3, e.toString())
                }
    }

    /**
     * Looks up the account on an io thread and switches on the main thread; toInt throws if the
     * message is not a number.
     */
    private fun onSocialLoginSuccess(authResponse: AuthResponse, socialAuthListener: SocialAuthListener) =
            accountRepository.accountBySiliveId(authResponse.message.toInt())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ account: Account ->
                        if (account.isNewInactive) {
                            // For an account flagged isNewInactive, switchToLatestAccount is used
                            // instead of switching to the found account; on success, either branch
                            // reports the original auth code.
                            switchAccountUseCase.switchToLatestAccount()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ socialAuthListener.onSuccess(authResponse.code) }) { error: Throwable -> socialAuthListener.onFailure(3, error.message.toString()) }
                        } else {
                            // Errors from this switch are reported with code 3.
                            switchAccountUseCase.switchToAccount(account)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ socialAuthListener.onSuccess(authResponse.code) }) { error: Throwable -> socialAuthListener.onFailure(3, error.message.toString()) }
                        }
                    }) { error: Throwable -> socialAuthListener.onFailure(3, error.message.toString()) }

    /**
     * fromCallable runs the agent's socialLogin on the subscribing io thread and turns any
     * exception into a stream error. For each patient list, the first entry is saved and the
     * message is replaced with its id; for example, code 0 with patient id 42 gives
     * AuthResponse(0, "42"), which onSocialLoginSuccess turns back into 42 with toInt. An empty
     * list makes patientLogins[0] throw, and the error reaches the listener as code 3.
     */
    private fun socialLogin(activity: Activity, socialProviderId: Int): Observable<AuthResponse> =
            Observable.fromCallable { authenticatorAgent.socialLogin(activity, socialProviderId) }
                    .flatMap { authResponse: AuthResponse ->
                        baseApi.patients
                                .doOnNext { patientLogins: List<PatientLogin> ->
                                    val patientLogin = patientLogins[0]
                                    // The username is the agent's response message, and the
                                    // password and alias are empty. toBlocking waits for the save
                                    // to finish before map runs, so the account is stored before
                                    // it is looked up by id.
                                    Account.builder().siliveId(patientLogin.id)
                                            .username(authResponse.message)
                                            .password("")
                                            .name(patientLogin.name)
                                            .alias("")
                                            .build()
                                            .let { account: Account -> accountRepository.createOrUpdateAccount(account).toBlocking().value() }
                                }
                                .map { patientLogins: List<PatientLogin> ->
                                    AuthResponse(authResponse.code, patientLogins[0].id.toString())
                                }
                    }

    /**
     * Asks the platform cookie store to drop all cookies; the completion callback does nothing.
     */
    private fun clearCookie() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies { }
    }

}
