/*
 * Limits forgot-username and forgot-password requests per region and username. It keeps daily try
 * counters in preferences under a separate key for each kind. Each validation loads the list,
 * finds today's entry, updates or appends it, and saves the whole list back. Clearing resets both
 * counters to zero.
 */
package com.garrira.app.common.domain.usecase

import android.text.format.DateUtils

import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.feature.auth.forgotusername.data.pref.TryCount

import java.util.Calendar
import java.util.Date

class ForgotUsernamePasswordTryUseCaseImpl(private val preferencesHelper: PreferencesHelper) : ForgotUsernamePasswordTryUseCase {

    companion object {
        const val USERNAME_TRY_COUNT_KEY = "username_try_count"
        const val PASSWORD_TRY_COUNT_KEY = "password_try_count"
        const val FORGOT_USERNAME_TRY_KEY = "forgotUsernameTry"
        const val FORGOT_PASSWORD_TRY_KEY = "forgotPasswordTry"

        const val TRY_REST_COUNT = 0

        /* 15min in milliseconds */
        const val REST_RESET_DURATION = 15 * 60 * 1000
    }

    override fun clearCredentialRestTries(region: String, username: String) {
        clearTries(USERNAME_TRY_COUNT_KEY, region, username)
        clearTries(PASSWORD_TRY_COUNT_KEY, region, username)
    }

    override fun isValidForgotPasswordTry(region: String, username: String): Boolean = validateTryCount(FORGOT_PASSWORD_TRY_KEY, region, username)

    override fun isValidForgotUsernameTry(region: String, username: String): Boolean {
        return validateTryCount(FORGOT_USERNAME_TRY_KEY, region, username)
    }

    private fun clearTries(key: String, region: String, username: String) {
        val allTries = preferencesHelper.getTriesCount(key)
        allTries.find {
            it.region == region && it.username == username && DateUtils.isToday(it.date.time)
        }?.let {
            // Only today's matching entry is reset; entries from earlier days stay in the list
            // unchanged.
            allTries[allTries.indexOf(it)] = it.copy(count = 0)
            preferencesHelper.saveTriesCount(key, allTries)
        }
    }

    private fun validateTryCount(tryType: String, region: String, username: String): Boolean {
        /* Maximum reset attempts per day */
        val restCount: Int = 5
        val restDate: Date = Calendar.getInstance().time
        // This is the cutoff, 15 minutes before now: a blocked entry whose last attempt is older
        // than this may start over.
        val restInterval: Long = (restDate.time - REST_RESET_DURATION)

        // Any tryType other than FORGOT_PASSWORD_TRY_KEY uses the username counter.
        var key: String = if (tryType == FORGOT_PASSWORD_TRY_KEY) PASSWORD_TRY_COUNT_KEY else USERNAME_TRY_COUNT_KEY

        val allTries = preferencesHelper.getTriesCount(key)
        val currentTry: Date = Calendar.getInstance().time
        var isValid: Boolean = false

        // The match is on region, username and today's date.
        allTries.find {
            it.region == region && it.username == username && DateUtils.isToday(it.date.time)
        }?.let {

            // Traced from a new entry: tries one to five return true and store counts 1 through 5.
            // The sixth try sees count 5, stores 6 and returns false, so five tries pass per
            // window.
            if (it.count <= restCount) {
                allTries[allTries.indexOf(it)] = it.copy(date = currentTry, count = it.count + 1)
                isValid = true
                if (it.count == restCount) {
                    isValid = false
                }
            } else if (it.date.time < restInterval) {
                allTries[allTries.indexOf(it)] = it.copy(date = currentTry, count = 1)
                isValid = true
            } else {
                // Returns before saving, so a blocked try does not move the stored date, and the
                // 15-minute wait runs from the last recorded try.
                return false
            }
        } ?: run {
            isValid = true
            allTries.add(TryCount(currentTry, region, username, 1))
        }

        preferencesHelper.saveTriesCount(key, allTries)

        return isValid
    }
}
