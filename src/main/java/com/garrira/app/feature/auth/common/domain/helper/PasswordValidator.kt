/*
 * Checks only the character mix of a password, using one pattern compiled once in the companion
 * object.
 */
package com.garrira.app.feature.auth.common.domain.helper

import java.util.regex.Pattern

class PasswordValidator {

    companion object {
        /**
         * At least one lower-case letter, one upper-case letter and one digit; the length is
         * checked by the caller.
         */
        private const val PASSWORD_PATTERN = "(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).+"
        private val passwordPattern: Pattern = Pattern.compile(PASSWORD_PATTERN)

        fun validate(password: String): Boolean {
            // matches() must cover the whole string. For example, Abc1 passes, abc1 fails for lack
            // of an upper-case letter, and an empty string fails.
            return passwordPattern.matcher(password).matches()
        }
    }
}
