package com.garrira.app.feature.register.data.network.model

import kb.k_2

/**
 * isConsentEnabled defaults to false. It is the only property here with a default.
 */
data class RegisterValidateResponse(
    @k_2(name = "ID") val id: String,
    @k_2(name = "RegisteredField") val registeredField: String,
    @k_2(name = "RegistrationCode") val registrationCode: String,
    @k_2(name = "FirstName") val firstName: String,
    @k_2(name = "LastName") val lastName: String,
    @k_2(name = "DemographicsStatus") val demographicsStatus: Boolean,
    @k_2(name = "IsConsentEnabled") val isConsentEnabled: Boolean = false,
)
