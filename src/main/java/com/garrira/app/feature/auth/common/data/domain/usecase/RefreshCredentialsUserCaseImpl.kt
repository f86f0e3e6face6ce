/*
 * Passes credential renewal straight to the auth repository, so the Boolean and any error are the
 * repository's.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase

import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RefreshCredentialsUserCase
import rx.Single

class RefreshCredentialsUserCaseImpl(private val authRepository: AuthRepository) : RefreshCredentialsUserCase {
    override fun refreshCredentials(): Single<Boolean> = authRepository.refreshCredentials()
}
