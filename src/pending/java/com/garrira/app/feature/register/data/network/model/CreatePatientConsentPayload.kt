package com.garrira.app.feature.register.data.network.model

import kb.JsonName

/**
 * Guardian name and relationship are nullable for patients who sign for themselves.
 */
data class CreatePatientConsentPayload(

    @JsonName(name = "PreregistrationId")
    val preregistrationId: String,

    @JsonName(name = "FirstName")
    val firstName: String,

    @JsonName(name = "LastName")
    val lastName: String,

    @JsonName(name = "GuardianName")
    val guardianName: String?,

    @JsonName(name = "Relationship")
    val relationship: String?,

    @JsonName(name = "Signature")
    val signature: String

)
