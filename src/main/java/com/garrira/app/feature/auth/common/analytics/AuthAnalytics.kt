/*
 * Turns sign-in, sign-up and account actions into named events on the injected Analytics, and sets
 * the analytics user. Flow events are named as the flow name, an underscore, then the action, with
 * the flow name coming from flowOf.
 */
package com.garrira.app.feature.auth.common.analytics

import com.garrira.app.common.analytics.domain.Analytics

import javax.inject.Inject

/**
 * Sign-in, sign-up and account events. The screens that serve both flows pass their view type: 1
 * for sign up, anything else for sign in.
 */
class AuthAnalytics @Inject constructor(private val analytics: Analytics) {

    /**
     * Analytics.setUserId receives the username first, then siliveUserId.
     */
    fun setPatient(siliveUserId: String, username: String) {
        analytics.setUserId(username, siliveUserId)
    }

    fun onUserLogsOut() = addEventToAnalytics("Account_Logout")

    /**
     * The count is part of the event name, so 3 users gives "Account_Switch user (3 users)" and
     * each count is a separate event.
     */
    fun onUserSwitched(userCount: Int) = addEventToAnalytics("Account_Switch user ($userCount users)")

    fun onEmailLoginClicked() = addEventToAnalytics("Login_Email")

    fun onForgotPasswordClicked() = addEventToAnalytics("Login_Forgot password")

    fun onBiometricLoginClicked() = addEventToAnalytics("Login_Biometric")

    /**
     * The event name is the flow name alone, such as "Sign up" for viewType 1.
     */
    fun onSocialSignOnScreenLoaded(viewType: Int) = addEventToAnalytics(flowOf(viewType))

    fun onRegionSelected(viewType: Int) = addEventToAnalytics("${flowOf(viewType)}_Region")

    fun onGoogleButtonClicked(viewType: Int) = addEventToAnalytics("${flowOf(viewType)}_Google")

    fun onFacebookButtonClicked(viewType: Int) = addEventToAnalytics("${flowOf(viewType)}_Facebook")

    /**
     * Always logged under the sign-up flow, whichever screen calls it.
     */
    fun onEmailSignUpClicked() = addEventToAnalytics("${flowOf(VIEW_TYPE_REGISTER)}_Email")

    fun onEmailSignInClicked() = addEventToAnalytics("${flowOf(VIEW_TYPE_LOGIN)}_Email")

    fun onSocialSignOnEmailNotVerified() = addEventToAnalytics("Sign in_Email not verified")

    /**
     * Example: onGoogleButtonClicked(2) logs "Sign in_Google", and onGoogleButtonClicked(1) logs
     * "Sign up_Google".
     */
    private fun flowOf(viewType: Int) = if (viewType == VIEW_TYPE_REGISTER) "Sign up" else "Sign in"

    private fun addEventToAnalytics(event: String) {
        analytics.trackEvent(event)
    }

    companion object {
        private const val VIEW_TYPE_REGISTER = 1
        /**
         * Used only to name the flow in onEmailSignInClicked; flowOf never compares against it.
         */
        private const val VIEW_TYPE_LOGIN = 2
    }
}
