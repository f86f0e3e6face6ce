/*
 * Adapts an Auth0 credentials-manager callback to an Rx Single that emits the user id the agent
 * extracts from the credentials.
 */
package com.garrira.app.feature.auth.auth0.domain

import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import rx.SingleSubscriber
import timber.log.Timber

class GetUserIdCallback(
        private val agent: AuthenticatorAgentImpl,
        private val subscriber: SingleSubscriber<in String>) : Callback<Credentials, CredentialsManagerException> {

    override fun onSuccess(credentials: Credentials) {
        Timber.d("GetCredentials success")
        val userId = agent.getUserIdFromCredentials(credentials)
            subscriber.onSuccess(userId)
    }

    override fun onFailure(error: CredentialsManagerException) {
        Timber.d(error,"GetCredentials failed")
        // Failure is emitted as an empty id rather than an error, so subscribers must treat "" as
        // no user.
        subscriber.onSuccess("")
    }

}
