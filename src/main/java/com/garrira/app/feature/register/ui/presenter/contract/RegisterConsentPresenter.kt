/*
 * Defines the contract between the consent screen and its presenter. The view reports page load,
 * page failure, alert dismissal and the signed consent. The presenter exposes one ViewState stream
 * that holds loading, completion and alert state together.
 */
package com.garrira.app.feature.register.ui.presenter.contract

import kotlinx.coroutines.flow.StateFlow
import com.garrira.R
import com.garrira.app.feature.register.common.RegisterUserDetail

interface RegisterConsentPresenter {
    /**
     * RegisterConsentActivity assigns this in onCreate from its intent extra, before it composes
     * the screen.
     */
    var registerUserDetail: RegisterUserDetail

    fun onPageFinished()
    fun onConsentPageFailed(error: String)
    fun onDismissAlert()
    fun onSubmitConsent(signature: String)

    val viewStateFlow: StateFlow<ViewState>

    data class ViewState(
        val loadingState: LoadingState = LoadingState(),
        val isConsentFinished: Boolean = false,
        val alertState: AlertState = AlertState()
    )

    data class LoadingState(
        val isLoading: Boolean = false,
        val loadingResId: Int = R.string.loading
    )

    /**
     * A null alertTitleResId means the alert has no title.
     */
    data class AlertState(
        val hasAlert: Boolean = false,
        val alertTitleResId: Int? = null,
        val alertMessageResId: Int = 0,
        val shouldNavigateBack: Boolean = false
    )
}
