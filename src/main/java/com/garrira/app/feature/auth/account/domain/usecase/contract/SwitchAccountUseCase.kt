/*
 * Contract for switching the active account to a given, latest or previous account, each result
 * delivered as an Rx Single.
 */
package com.garrira.app.feature.auth.account.domain.usecase.contract

import com.garrira.app.feature.auth.account.data.model.Account
import rx.Single

interface SwitchAccountUseCase {
    fun switchToAccount(account: Account): Single<Void>

    fun switchToLatestAccount(): Single<Void>

    fun switchToPreviousAccount(): Single<Void>
}
