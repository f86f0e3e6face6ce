/*
 * Implements AccountRepository by passing every call unchanged to the account service held by
 * DatabaseHelper, so storage, ordering and error behaviour all come from that service; this class
 * adds no caching, threading or mapping.
 */
package com.garrira.app.feature.auth.account.data

import com.garrira.app.common.data.sqlite.helper.DatabaseHelper
import com.garrira.app.feature.auth.account.data.model.Account

import rx.Observable
import rx.Single

class AccountRepositoryImpl(private val databaseHelper: DatabaseHelper) : AccountRepository {

    override fun createOrUpdateAccount(account: Account): Single<Account> {
        return databaseHelper.accountService.createOrUpdateAccount(account)
    }

    override fun accountBySiliveId(id: Int): Single<Account> {
        return databaseHelper.accountService.getAccountBySiliveId(id)
    }

    override fun anyInactiveAccounts(): Single<Boolean> {
        return databaseHelper.accountService.anyInactiveAccounts()
    }

    override fun deleteAccountBySiliveId(id: Int): Single<Void> {
        return databaseHelper.accountService.deleteAccountBySiliveId(id)
    }

    override fun deleteNewInactiveAccounts(): Single<Void> {
        return databaseHelper.accountService.deleteNewInactiveAccounts()
    }

    override fun getActiveAccount(): Single<Account> {
        return databaseHelper.accountService.getActiveAccount()
    }

    /**
     * The active-users count is whatever the service's getAccountsCount returns; no filter on
     * active state is applied here.
     */
    override fun getActiveUsersCount(): Single<Int> {
        return databaseHelper.accountService.getAccountsCount()
    }


    override fun getInactiveAccounts(): Observable<List<Account>>  {
        return databaseHelper.accountService.getInactiveAccounts()
    }

    override fun setActiveAccount(id: Int): Single<Void> {
        return databaseHelper.accountService.markActive(id)
    }

    /**
     * Both moves of the active mark return the account that became active, and
     * SwitchAccountUseCaseImpl uses that account to set up the new session.
     */
    override fun setLatestAsActive(): Single<Account> {
        return databaseHelper.accountService.markNewestAsActive()
    }

    override fun setPreviousAsActive(): Single<Account> {
        return databaseHelper.accountService.revertToPreviouslyActiveAccount()
    }
}
