/*
 * Request body pairing a preregistration id with the email, phone or username to check.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class CheckUsernamePayload(
    @Json(name = "PatientPreregistrationId") var patientPreregistrationId: String,
    @Json(name = "EmailPhoneUsername") var emailPhoneUsername: String
)
