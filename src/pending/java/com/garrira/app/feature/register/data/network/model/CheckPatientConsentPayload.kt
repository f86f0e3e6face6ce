package com.garrira.app.feature.register.data.network.model

import kb.JsonName

/**
 * Request body keyed by the preregistration id.
 */
data class CheckPatientConsentPayload(
    @JsonName(name = "PreregistrationId")
    val preRegistrationId: String,
)
