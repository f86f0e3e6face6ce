/*
 * Lists the actions the registration entry screen passes to its presenter, which is bound to a
 * RegisterMvpView.
 */
package com.garrira.app.feature.register.ui.presenter.contract

import android.content.Context
import com.garrira.app.common.ui.presenter.contract.Presenter
import com.garrira.app.feature.register.ui.view.contract.RegisterMvpView

interface RegisterPresenter : Presenter<RegisterMvpView> {
    fun onLoginPressed()
    fun onHaveAccountClicked(context: Context)
    fun onDoNotHaveCodeClicked()
    fun onConfirmButtonClicked(patientPreregistrationId: String, demographyInfo: String)
}
