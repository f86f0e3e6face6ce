/*
 * Answers whether any account is activated by returning the repository's anyInactiveAccounts
 * result as it is, with no further logic.
 */
package com.garrira.app.feature.auth.account.domain.usecase

import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase

import rx.Single

class IsAnyAccountActivatedUseCaseImpl(private val accountRepository: AccountRepository) : IsAnyAccountActivatedUseCase {
    override fun isAnyActivatedAccount(): Single<Boolean> {
        return accountRepository.anyInactiveAccounts()
    }
}
