/*
 * Contract for setting a password with a token; a failure may arrive as a value rather than an
 * error.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import com.garrira.app.feature.auth.common.data.model.AuthResponse
import rx.Single

/**
 * Sets the password of the account the emailed token belongs to.
 */
interface SetPasswordUseCase {
    fun setPassword(password: String, token: String): Single<AuthResponse>
}
