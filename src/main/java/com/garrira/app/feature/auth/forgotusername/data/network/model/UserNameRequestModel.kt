/*
 * Moshi body for the forgot-username request, with capitalised JSON keys.
 */
package com.garrira.app.feature.auth.forgotusername.data.network.model

import com.squareup.moshi.Json

data class UserNameRequestModel(
        @Json(name = "RecaptchaToken") val recaptchaToken: String,
        @Json(name = "RegisteredField") val registeredField: String,
        @Json(name = "Region") val region: String
)
