/*
 * Carries token, registered field and region; Moshi takes each JSON key from @Json, not from the
 * property name.
 */
package com.garrira.app.feature.auth.forgotpassword.data.network.model

import com.squareup.moshi.Json

data class PasswordRequestModel(
    @Json(name = "RecaptchaToken")
    val recaptchaToken: String,
    @Json(name = "RegisteredField")
    val registeredField: String,
    @Json(name = "Region")
    val region: String
)
