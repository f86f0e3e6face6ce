/*
 * Reply model that Moshi reads from capitalised JSON keys, holding an id, the registered field,
 * the code, a first and last name and two flags.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class RegisterValidateResponse(
    @Json(name = "ID") val id: String,
    @Json(name = "RegisteredField") val registeredField: String,
    @Json(name = "RegistrationCode") val registrationCode: String,
    @Json(name = "FirstName") val firstName: String,
    @Json(name = "LastName") val lastName: String,
    @Json(name = "DemographicsStatus") val demographicsStatus: Boolean,
    @Json(name = "IsConsentEnabled") val isConsentEnabled: Boolean = false,
)
