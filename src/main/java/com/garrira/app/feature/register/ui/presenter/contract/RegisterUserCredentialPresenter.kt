/*
 * Defines the presenter contract for the credential step of registration. The view supplies its
 * screen config and region changes, asks for user-name validation per region and submits the
 * account data. The login outcome comes back through one of three callbacks.
 */
package com.garrira.app.feature.register.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.Presenter
import com.garrira.app.feature.register.ui.view.contract.RegisterUserCredentialMvpView

interface RegisterUserCredentialPresenter : Presenter<RegisterUserCredentialMvpView> {
    fun onBackButtonPressed()
    fun onViewReady(screenConfig: Int)
    fun getRegionCodeByRegistrationCode(registrationCode: String): String
    fun onRegionChanged(region: String)
    fun validateUserName(userName: String, region: String)

    fun postUserData(
        patientPreregistrationId: String,
        displayName: String,
        password: String,
        uiCommunicationMethod: String,
        region: String
    )

    fun onLoginSuccess(userId: Int)
    fun onEmailApprovalRemaining()
    /**
     * On failure, a numeric error id is always given, while the message may be null.
     */
    fun onLoginFailed(errorId: Int, error: String?)

    fun onEmailButtonClicked()

    fun onGoogleButtonClicked()
    fun onFacebookButtonClicked()
}
