/*
 * Contract for requesting a password reset by email address.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import rx.Single

interface ResetPasswordUseCase {
    fun resetPassword(email: String): Single<Void>
}
