package com.garrira.app.feature.auth

import android.widget.Button

class Util {
    companion object {
        /**
         * Normalize the phone number
         *
         * @param phoneNumber:
         * phone number
         */
        fun normalizeAustralianNumber(phoneNumber: String): String {
            var number = phoneNumber

            // An input containing '@' is passed through unchanged, so email logins are never
            // altered by the number rule below.
            if (number.contains('@')) { // if this is an email, don't do any massaging
                return number
            }
            // When the check holds, exactly one leading character is removed; otherwise the input
            // is returned as given.
            if (number.startsWith("0")) {
                // drop the leading character
                number = number.substring(1)
            }
            return number
        }

        /**
         * Disabled buttons are drawn at half opacity; this only changes alpha, not whether the
         * button accepts clicks.
         */
        fun Button.setAlpha(enabled: Boolean) {
            alpha = if (enabled) 1.0f else 0.5f
        }
    }
}
