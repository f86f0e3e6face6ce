/*
 * Consent-check reply. A missing IsConsentFinished field reads as false.
 */
package com.garrira.app.feature.register.data.network.model

import com.squareup.moshi.Json

data class CheckPatientConsentResponse(
    @Json(name = "IsConsentFinished")
    val isConsentFinished: Boolean = false
)
