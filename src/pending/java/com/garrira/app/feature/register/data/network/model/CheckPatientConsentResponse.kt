package com.garrira.app.feature.register.data.network.model

import kb.JsonName

/**
 * Defaults to false when the field is absent.
 */
data class CheckPatientConsentResponse(
    @JsonName(name = "IsConsentFinished")
    val isConsentFinished: Boolean = false
)
