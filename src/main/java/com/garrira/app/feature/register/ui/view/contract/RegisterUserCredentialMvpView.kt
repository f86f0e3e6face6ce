/*
 * Defines the view contract for the credential screen in both its register and login modes. It
 * covers social sign-in entry points, progress, errors, version and region display, and navigation
 * to success or follow-on pages.
 */
package com.garrira.app.feature.register.ui.view.contract

import com.garrira.app.common.ui.presenter.contract.MvpView
import com.garrira.app.feature.auth.login.ui.presenter.model.RegionUIO

/**
 * Interface for all views related with Register user credential flows
 */
interface RegisterUserCredentialMvpView : MvpView {

  fun hideKeyboardView()

  fun showFacebookView()

  fun showGoogleView()

  fun closeView()

  fun showProgress(show: Boolean)

  fun showRegisterView(email: String)

  fun showLoginView(email: String)

  fun showUserNameError()

  fun showLoginSuccess()

  fun postUserData()

  fun gotoSuccessPage(fullName: String)

  fun showEmailNotApproved(email: String)

  fun setVersionNumber(versionNumber: String)

  /**
   * selectedRegionPosition names the entry of regionList to show as selected.
   */
  fun setRegionSelector(regionList: Array<RegionUIO>, selectedRegionPosition: Int)

  fun showGroupCode()

  fun applyRegisterUi()

  fun applyLoginUi()

  fun showResponseError(title: String, message: String)

  /**
   * Because these constants live in the companion object, callers can read them as
   * RegisterUserCredentialMvpView.TYPE and so on without an implementation instance.
   */
  companion object {
    const val TYPE = "type"
    const val TYPE_REGISTER = 1
    const val TYPE_LOGIN = 2
  }
}
