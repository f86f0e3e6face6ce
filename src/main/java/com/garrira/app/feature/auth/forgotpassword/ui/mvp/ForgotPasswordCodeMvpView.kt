/*
 * Callbacks a view implements for the code screen: progress, error and limit messages, internet
 * status, next-button text, request parameters and navigation.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.mvp

import com.garrira.app.common.ui.presenter.contract.MvpView

interface ForgotPasswordCodeMvpView : MvpView {
    fun retrieveNewVerificationCodeRequestParameter(request: String)

    fun retrieveRequestParameter(request: String)

    fun navigateToNextFragment()

    fun showProgress(visible: Boolean)

    fun showErrorServerError()

    fun showErrorInvalidVerificationCode()

    fun showRequestLimitReached()

    fun updateInternetStatus(isInternetConnected: Boolean)


    /**
     * isResended defaults to false, so callers may pass only isPinSet.
     */
    fun changeTextOnNextButton(isPinSet: Boolean, isResended: Boolean=false)
}
