/*
 * Checks registration user names against one regex and separately reports whether a name contains
 * any ASCII letter.
 */
package com.garrira.app.feature.auth.common.domain.helper

import java.util.regex.Pattern

class RegistrationUserNameValidator {

    companion object {
        /**
         * The name must be 6 to 25 characters with at least one letter, start with a letter or
         * digit, and never have two underscores in a row. So "john_doe1" passes, while
         * "john__doe", "_john1" and "123456" fail.
         */
        private const val USER_NAME_PATTERN =
            "^(?=.{6,25}\$)(?=.*[A-Za-z])(?=[A-Za-z0-9_])([A-Za-z0-9][_]?)+"
        private val userNamePattern: Pattern = Pattern.compile(USER_NAME_PATTERN)

        private const val ALPHA_REGEX = ".*[a-zA-Z].*"
        private val userNameContainAlphabet: Pattern = Pattern.compile(ALPHA_REGEX)

        fun isContainAlphabet(userName: String): Boolean {
            return userNameContainAlphabet.matcher(userName).matches()
        }

        @JvmStatic
        fun validate(userName: String): Boolean {
            return userNamePattern.matcher(userName).matches()
        }
    }
}
