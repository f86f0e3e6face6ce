/*
 * View contract the forgot-username presenter drives with progress, limit, error, connectivity and
 * navigation callbacks.
 */
package com.garrira.app.feature.auth.forgotusername.ui.mvp

import com.garrira.app.common.ui.presenter.contract.MvpView

interface ForgotUserNameMvpView : MvpView {

    fun showProgress(showProgress: Boolean)

    fun showRequestLimitReached()

    fun navigateToSuccessFragment()

    fun showError(message: String)

    fun updateInternetStatus(success: Boolean)

    fun onSendClicked(token: String)
}
