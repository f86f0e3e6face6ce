/*
 * Passes the new password and token to the auth repository unchanged; a refused token shows up as
 * a non-zero code in the emitted AuthResponse.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase

import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase
import com.garrira.app.feature.auth.common.data.model.AuthResponse
import rx.Single

class SetPasswordUseCaseImpl(private val authRepository: AuthRepository) : SetPasswordUseCase {
    override fun setPassword(password: String, token: String): Single<AuthResponse> {
        return authRepository.setPassword(password, token)
    }
}
