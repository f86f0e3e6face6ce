/*
 * Registration request body holding credentials, a preregistration id, a UTC offset, a code and
 * demographic entries, each written by Moshi under its capitalised @Json key.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class RegisterPatientPayload(
    @Json(name = "Username") var username: String,
    @Json(name = "Password") var password: String,
    @Json(name = "PatientPreregistrationId") var patientPreregistrationId: String,
    @Json(name = "UtcOffset") var utcOffset: Int,
    @Json(name = "RegistrationCode") var registrationCode: String,
    @Json(name = "DemographicPayload") var payload: Map<String, UserDetailPayload>?
)
