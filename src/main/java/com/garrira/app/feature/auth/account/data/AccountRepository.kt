/*
 * Declares the account storage operations for the auth feature: saving, reading and deleting
 * accounts by siliveId, tracking which one is active, and moving the active mark, each returned as
 * an Rx Single or Observable.
 */
package com.garrira.app.feature.auth.account.data

import com.garrira.app.feature.auth.account.data.model.Account

import rx.Observable
import rx.Single

interface AccountRepository {
    fun createOrUpdateAccount(account: Account): Single<Account>

    fun getActiveUsersCount(): Single<Int>

    fun accountBySiliveId(id: Int): Single<Account>

    fun getActiveAccount(): Single<Account>

    fun deleteAccountBySiliveId(id: Int): Single<Void>

    fun setActiveAccount(id: Int): Single<Void>

    fun setPreviousAsActive(): Single<Account>

    fun getInactiveAccounts(): Observable<List<Account>>

    fun setLatestAsActive(): Single<Account>

    fun deleteNewInactiveAccounts(): Single<Void>

    fun anyInactiveAccounts(): Single<Boolean>

}
