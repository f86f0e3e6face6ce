/*
 * Lists the screen callbacks the group-code presenter may call: navigation, error display,
 * progress and reporting a valid code.
 */
package com.garrira.app.feature.auth.groupcode.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.MvpView

interface GroupCodeMvpView : MvpView {

    fun goBack()

    fun startDashboard()

    fun showInvalidGroupCodeError()

    fun validProgramCode()

    fun showNoNetworkError()

    fun showUnknownError()

    fun showProgress(show: Boolean)
}
