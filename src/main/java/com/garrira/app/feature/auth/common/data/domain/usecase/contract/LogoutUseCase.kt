/*
 * Contract for a full sign-out, distinct from the repository's account switch.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import rx.Single

/**
 * Completes with a Void value once the active user is signed out and removed.
 */
interface LogoutUseCase {
    fun logout(): Single<Void>
}
