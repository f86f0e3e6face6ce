/*
 * Switches the signed-in user between stored accounts. Each public method passes switchAccount a
 * lambda that moves the active mark and returns the new account. switchAccount wraps the whole
 * sequence in a Single that runs only when subscribed, blocking on each repository call in turn,
 * and then reports the switch to analytics.
 */
package com.garrira.app.feature.auth.account.domain.usecase

import com.garrira.app.common.data.BaseUrlRepository
import com.garrira.app.common.data.RegionRepository
import com.garrira.app.feature.auth.account.data.AccountRepository
import com.garrira.app.feature.auth.account.data.model.Account
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics
import com.garrira.app.feature.auth.common.data.AuthRepository
import com.garrira.app.feature.auth.legal.data.EulaRepository

import rx.Single

class SwitchAccountUseCaseImpl(
    private val accountRepository: AccountRepository,
    private val regionRepository: RegionRepository,
    private val authRepository: AuthRepository,
    private val eulaRepository: EulaRepository,
    private val baseUrlRepository: BaseUrlRepository,
    private val authAnalytics: AuthAnalytics
) : SwitchAccountUseCase {

    private fun switchAccount(logout : Boolean = false, getNewAccount: () -> Account): Single<Void> {
        return Single.create { subscriber ->
            val region = regionRepository.getRegion()
            // logout is true only from switchToPreviousAccount, where the current user is fully
            // signed out instead of just switched.
            authRepository.logoutForSwitch(logout).toBlocking().value()

            // Runs the caller's lambda only after logout has finished, because
            // toBlocking().value() waits for it.
            val newActiveAccount = getNewAccount.invoke()

            eulaRepository.setEulaVersion(newActiveAccount.eulaVersion())
            // Writes back the region read before logout and points the base URL at it, so the new
            // session uses the same region as the old one.
            regionRepository.setRegion(region)
            baseUrlRepository.setBaseUrlByRegion(region)
            authRepository.switchUser(newActiveAccount.username()!!)

            updateUserCountInAnalytics(newActiveAccount.siliveId()!!.toString(), newActiveAccount.username()!!, false)

            // Void has no instance, so success is signalled with null.
            subscriber.onSuccess(null)
        }
    }

    private fun updateUserCountInAnalytics(siliveUserId : String, username: String, logsOut : Boolean) {
        authAnalytics.setPatient(siliveUserId, username)
        if (logsOut)
            authAnalytics.onUserLogsOut()
        else {
            // Blocks until the repository returns the count, on the same thread as the switch.
            val userCount = accountRepository.getActiveUsersCount().toBlocking().value()
            authAnalytics.onUserSwitched(userCount)
        }
    }

    override fun switchToAccount(account: Account): Single<Void> {
        // switch to the given account by its siliveId
        return switchAccount {
            accountRepository.setActiveAccount(account.siliveId()!!).toBlocking().value()
            account
        }
    }

    override fun switchToLatestAccount(): Single<Void> {
        // switch to the account that is marked as the newest one
        return switchAccount {
            accountRepository.setLatestAsActive().toBlocking().value()
        }
    }

    override fun switchToPreviousAccount(): Single<Void> {
        // completely log out of the current user account, remove it and switch back to the
        // user that was active before the current one
        return switchAccount(true) {
            // The current account must be read before setPreviousAsActive moves the active mark,
            // or its siliveId would be lost for the delete below.
            val currentAccount = accountRepository.getActiveAccount().toBlocking().value()
            val newAccount = accountRepository.setPreviousAsActive().toBlocking().value()
            accountRepository.deleteAccountBySiliveId(currentAccount.siliveId()!!).toBlocking().value()
            // Records the logout for the removed account; switchAccount then records the switch to
            // newAccount, so analytics gets both events.
            updateUserCountInAnalytics(currentAccount.siliveId()!!.toString(), currentAccount.username()!!, true)
            newAccount
        }
    }
}
