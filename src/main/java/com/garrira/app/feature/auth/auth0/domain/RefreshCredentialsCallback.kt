/*
 * Handles an Auth0 token refresh: on success it saves the new credentials under the active
 * account's username and emits true; with no active account, or on failure, it emits false instead
 * of an error.
 */
package com.garrira.app.feature.auth.auth0.domain

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.garrira.app.common.logError
import com.garrira.app.feature.auth.account.data.model.Account
import com.auth0.android.result.Credentials
import rx.SingleSubscriber
import timber.log.Timber

class RefreshCredentialsCallback(
        private val refreshToken: String,
        private val agent: AuthenticatorAgentImpl,
        private val subscriber: SingleSubscriber<in Boolean>) : Callback<Credentials, AuthenticationException> {

    override fun onSuccess(result: Credentials) {
        // Rebuilds the credentials with the refresh token given at construction, so the saved set
        // keeps that token whatever the response carries.
        val credentials: Credentials = Credentials(result.idToken, result.accessToken, result.type, refreshToken, result.expiresAt, result.scope)

            var activeAccount = agent.accountRepository.getActiveAccount()

            // Blocks the callback thread until the repository yields the active account.
            val account: Account? = activeAccount.toBlocking().value()

            if (account == null) {
                Timber.w("Refresh credentials failed as there is no active account")
                subscriber.onSuccess(false)
            } else {
                val username: String = account.username()!!
                agent.saveCredentials(username, credentials)
                subscriber.onSuccess(true)
            }
        Timber.d("Refresh credentials success")
    }

    override fun onFailure(error: AuthenticationException) {
        subscriber.onSuccess(false)
        logError("Refresh credentials failed", error)
    }

}
