// Stand-in for Google's reCAPTCHA client, written for this project: no bot check is reachable from here, so every request gets a fresh token.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    companion object {
        fun custom(action: String): RecaptchaAction = RecaptchaAction(action)
    }
}
