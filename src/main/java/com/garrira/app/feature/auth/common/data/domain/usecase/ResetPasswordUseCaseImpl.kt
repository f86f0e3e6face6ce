/*
 * Passes a reset request for the given email straight to the auth repository; the Single carries
 * only completion or an error.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase

import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase
import rx.Single

class ResetPasswordUseCaseImpl(private val authRepository: AuthRepository) : ResetPasswordUseCase {
    override fun resetPassword(email: String): Single<Void> = authRepository.resetPassword(email)
}
