/*
 * Carries the token, registered field and entered verification code; unlike the other two bodies
 * it has no Region key.
 */
package com.garrira.app.feature.auth.forgotpassword.data.network.model

import com.squareup.moshi.Json

data class PasswordVerifyCodeModel(
    @Json(name = "RecaptchaToken")
    val recaptchaToken: String,
    @Json(name = "RegisteredField")
    val registeredField: String,
    @Json(name = "VerificationCode")
    val verificationCode: String
)
