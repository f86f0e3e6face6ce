// Stand-in for Google's reCAPTCHA client, written for this project: no bot check is reachable from here, so every request gets a fresh token.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.success(RecaptchaClient(siteKey))
}
