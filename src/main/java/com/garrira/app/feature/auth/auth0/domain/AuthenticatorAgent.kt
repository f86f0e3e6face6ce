package com.garrira.app.feature.auth.auth0.domain

import android.app.Activity
import com.garrira.app.feature.auth.common.data.model.AuthResponse
import rx.Single

interface AuthenticatorAgent {

    companion object {
        /**
         * Values passed as socialProviderId to socialLogin to choose the social provider.
         */
        const val OAUTH_CODE_FACEBOOK = 1
        const val OAUTH_CODE_GOOGLE = 2
    }

	/**
	 * Log user in to Auth0 simple login with auth fields.
	 *
	 * @param email    to be used on login.
	 * @param password to be used on login.
	 */
	fun login(username: String, email: String, password: String): String

	/**
	 * Log user in to Auth0 social login
	 *
	 * @param socialProviderId to be used on login.
	 */
	fun socialLogin(activity: Activity, socialProviderId: Int): AuthResponse

    /**
     * Refresh Auth0 credentials.
     */
    fun refreshCredentials(): Single<Boolean>

    /**
     * Get user id from Auth0.
     */
    fun getUserId(): Single<String>

    /**
     * Get Auth0 credentials access token.
     */
    fun getAccessToken(): String?

	/**
	 * Log user out.
	 */
	fun logout()

	/**
	 * Region and user switching return nothing, so callers get no completion signal.
	 */
	fun changeRegion(region: String): Unit
	fun switchUser(sfid: String): Unit
}
