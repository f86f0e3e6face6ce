package com.garrira.app.feature.auth.auth0.domain

import c5.b_2
import g5.a_2
import rx.SingleSubscriber
import timber.log.Timber

class GetUserIdCallback(
        private val agent: AuthenticatorAgentImpl,
        private val subscriber: SingleSubscriber<in String>) : d5.a_2<a_2, b_2> {

    override fun onSuccess(credentials: a_2) {
        Timber.d("GetCredentials success")
        // The user id is taken from the returned credentials through the agent.
        val userId = agent.getUserIdFromCredentials(credentials)
            subscriber.onSuccess(userId)
    }

    override fun onFailure(error: b_2) {
        Timber.d(error,"GetCredentials failed")
        // A failed lookup emits an empty string instead of an error; callers must treat "" as no
        // user id.
        subscriber.onSuccess("")
    }

}
