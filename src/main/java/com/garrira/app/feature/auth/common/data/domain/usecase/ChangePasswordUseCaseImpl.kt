/*
 * Hands a password change to the auth repository and emits the server's raw response body, without
 * checks of its own.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase

import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase
import okhttp3.ResponseBody
import rx.Single

class ChangePasswordUseCaseImpl(private val authRepository: AuthRepository) : ChangePasswordUseCase {
    /**
     * The capitalised name is the one the contract declares.
     */
    override fun ChangePassword(currentPassword: String, newPassword: String): Single<ResponseBody> {
        return authRepository.changePassword(currentPassword, newPassword)
    }
}
