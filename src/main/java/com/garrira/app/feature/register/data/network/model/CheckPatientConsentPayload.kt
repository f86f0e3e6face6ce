/*
 * Request body naming the preregistration whose consent is checked.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class CheckPatientConsentPayload(
    @Json(name = "PreregistrationId")
    val preRegistrationId: String,
)
