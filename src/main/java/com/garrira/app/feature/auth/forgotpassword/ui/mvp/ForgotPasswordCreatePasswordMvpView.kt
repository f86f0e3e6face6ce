/*
 * View contract for the password-creation screen: the same progress, error, limit, connectivity
 * and navigation callbacks as the code screen, without the code-specific ones.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.mvp

import com.garrira.app.common.ui.presenter.contract.MvpView

interface ForgotPasswordCreatePasswordMvpView : MvpView {

    fun navigateToNextFragment()

    fun showProgress(visible: Boolean)

    fun showErrorServerError()

    fun retrieveRequestParameter(request: String)

    fun showRequestLimitReached()

    fun updateInternetStatus(isInternetConnected: Boolean)

}
