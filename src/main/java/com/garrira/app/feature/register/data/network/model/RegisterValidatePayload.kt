/*
 * Pairs a registration code with an email or phone string, written by Moshi under capitalised
 * keys.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class RegisterValidatePayload(
    @Json(name = "RegistrationCode") var registrationCode: String,
    @Json(name = "EmailOrPhone") var emailOrPhone: String
)
