/*
 * Request body that records consent for a preregistration, with names and a signature string.
 * Guardian name and relationship may be null.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class CreatePatientConsentPayload(

    @Json(name = "PreregistrationId")
    val preregistrationId: String,

    @Json(name = "FirstName")
    val firstName: String,

    @Json(name = "LastName")
    val lastName: String,

    @Json(name = "GuardianName")
    val guardianName: String?,

    @Json(name = "Relationship")
    val relationship: String?,

    @Json(name = "Signature")
    val signature: String

)
