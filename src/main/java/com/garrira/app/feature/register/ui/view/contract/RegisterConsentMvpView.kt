/*
 * Declares the two navigation callbacks that a registration consent view must implement.
 */
package com.garrira.app.feature.register.ui.view.contract

import com.garrira.app.common.ui.presenter.contract.MvpView

interface RegisterConsentMvpView : MvpView {
  fun gotoRegisterCredentialPage()
  fun gotoRegisterDetailPage()
}
