/*
 * Builds the change-password presenter by handing the two use cases it receives to the
 * ChangePasswordPresenter constructor in the same order, keeping no state between calls.
 */
package com.garrira.app.feature.settings.changepassword

import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase

class ChangePasswordModule {

    fun provideChangePasswordPresenter(
        changePasswordUseCase: ChangePasswordUseCase,
        biometricAuthUserCase: BiometricAuthUserCase
    ): ChangePasswordPresenter {
       return ChangePasswordPresenter(
           changePasswordUseCase,
           biometricAuthUserCase
       )
    }

}
