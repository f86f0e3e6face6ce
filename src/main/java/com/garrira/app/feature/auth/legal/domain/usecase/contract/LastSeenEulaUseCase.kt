/*
 * Declares the contract for storing and reading the last-seen EULA version.
 */
package com.garrira.app.feature.auth.legal.domain.usecase.contract

interface LastSeenEulaUseCase {
    fun setLastSeenEula(eula: String)
    fun getLastSeenEula(): String
}
