package com.garrira.app.feature.register.data.network.model

import kb.JsonName

/**
 * Body for the existing user check on a chosen login.
 */
data class CheckUsernamePayload(
    @JsonName(name = "PatientPreregistrationId") var patientPreregistrationId: String,
    @JsonName(name = "EmailPhoneUsername") var emailPhoneUsername: String
)
