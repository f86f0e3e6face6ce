/*
 * Accepts a phone number only if it is 7 to 13 ASCII digits and nothing else, so "+441234567" or
 * "555 1234" fail.
 */
package com.garrira.app.feature.auth.common.domain.helper

import java.util.regex.Pattern

class PhoneNumberValidator {

    companion object {
        private const val PHONE_PATTERN = "^[0-9]{7,13}$"
        private val phoneNumberPattern: Pattern = Pattern.compile(PHONE_PATTERN)

        /**
         * Lets Java callers use validate as a static method on the class.
         */
        @JvmStatic
        fun validate(phoneNumber: String): Boolean {
            return phoneNumberPattern.matcher(phoneNumber).matches()
        }
    }
}
