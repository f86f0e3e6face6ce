/*
 * View contract for the biometric sign-in screen: the presenter reports the outcome of the
 * credentials request through onCredentialsResult.
 */
package com.garrira.app.feature.auth.biometricauth.ui.presenter.contract

import com.garrira.app.common.ui.presenter.contract.MvpView
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult

/**
 * A screen that offers biometric sign-in; it must be a FragmentActivity, as the prompt needs one.
 */
interface BiometricAuthMvpView : MvpView {
    /**
     * Called with the outcome of the biometric credentials request.
     */
    fun onCredentialsResult(result: BiometricAuthResult)
}
