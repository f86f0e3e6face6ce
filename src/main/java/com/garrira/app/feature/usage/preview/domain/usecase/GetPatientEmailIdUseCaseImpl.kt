/*
 * Supplies the active account's email id as a Single by mapping the repository's account through a
 * SyncMultiHandler call whose result is cast to String.
 */
package com.garrira.app.feature.usage.preview.domain.usecase

import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.data.model.Account
import com.garrira.app.feature.sync.domain.SyncMultiHandler
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase

import rx.Single

class GetPatientEmailIdUseCaseImpl(
    private val accountRepository: AccountRepository
) : GetPatientEmailIdUseCase {

    /**
     * A non-String result from call_2 makes the cast throw, which fails the Single.
     */
    override fun getPatientEmailId(): Single<String> =
        accountRepository.getActiveAccount().map { SyncMultiHandler(2).call_2(it) as String }

    companion object {
        @JvmStatic
        fun usernameOf(account: Account): String? =
            account.username()
    }
}
