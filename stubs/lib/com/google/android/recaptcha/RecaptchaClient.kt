// Stand-in for Google's reCAPTCHA client, written for this project: no bot check is reachable from here, so every request gets a fresh token.
package com.google.android.recaptcha

import java.util.UUID

class RecaptchaClient(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction): Result<String> =
        Result.success("$siteKey:${action.action}:${UUID.randomUUID()}")
}
