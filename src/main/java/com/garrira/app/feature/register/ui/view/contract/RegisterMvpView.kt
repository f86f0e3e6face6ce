/*
 * Defines the view contract for the main registration screen. It covers navigation to the login,
 * credential, consent, detail and permission pages, and also the confirm-button state, progress,
 * keyboard and error display.
 */
package com.garrira.app.feature.register.ui.view.contract

import com.garrira.app.common.ui.presenter.contract.MvpView
import com.garrira.app.feature.register.ui.view.RegisterActivity

interface RegisterMvpView : MvpView {

  fun gotoLoginPage()
  fun gotoRegisterCredentialPage(email: String, password: String, groupCode: String)
  /**
   * Carries the entered form values plus a RegisterActivity.NextScreen value that names the screen
   * that follows consent.
   */
  fun gotoRegisterConsentPage(email: String, password: String, confirmPassword: String,
      firstName: String, lastName: String, gender: String,
      nextScreen: RegisterActivity.NextScreen)

  fun gotoRegisterDetailPage(email: String, password: String, firstName: String, lastName: String,
      height: String, phoneNumber: String)

  fun enableConfirmButton()
  fun disableConfirmButton()
  fun showProgress(visible: Boolean)
  fun showResponseError(title: String?)
  fun showValidationError()
  fun showOfflineError()

  fun showLoginError()
  fun hideKeyboard()
  fun gotoPermissionPage()
}
