/*
 * Exposes the last-seen EULA version by forwarding each get and set straight to EulaRepository,
 * with no logic of its own.
 */
package com.garrira.app.feature.auth.legal.domain.usecase

import com.garrira.app.feature.auth.legal.data.EulaRepository
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase

class LastSeenEulaUseCaseImpl(private val eulaRepository: EulaRepository) : LastSeenEulaUseCase {

    override fun setLastSeenEula(eula: String) {
        // Only non-null strings reach the repository from here, although its setter accepts null.
        eulaRepository.setEulaVersion(eula)
    }

    override fun getLastSeenEula(): String {
        return eulaRepository.getEulaVersion()
    }
}
