/*
 * Contract for renewing the stored sign-in on demand, reporting the outcome as a Boolean.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import rx.Single

/**
 * Emits whether the stored sign-in was renewed; a failure emits false rather than an error.
 */
interface RefreshCredentialsUserCase {
    fun refreshCredentials(): Single<Boolean>
}
