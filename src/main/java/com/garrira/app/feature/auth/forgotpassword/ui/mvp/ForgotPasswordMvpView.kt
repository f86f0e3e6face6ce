/*
 * View contract like the other two, adding onRestClicked and a showError that takes a message
 * string instead of a fixed error.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.mvp

import com.garrira.app.common.ui.presenter.contract.MvpView

interface ForgotPasswordMvpView : MvpView {
    fun onRestClicked(request: String)

    fun navigateToNextFragment()

    fun showProgress(visible: Boolean)

    fun showErrorServerError()

    fun showError(errorMsg: String)

    fun showRequestLimitReached()

    fun updateInternetStatus(isInternetConnected: Boolean)


}
