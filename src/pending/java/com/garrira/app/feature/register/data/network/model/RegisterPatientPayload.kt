package com.garrira.app.feature.register.data.network.model

import kb.k_2

/**
 * utcOffset is an Int. A null payload is allowed when there are no demographic details to send.
 */
data class RegisterPatientPayload(
    @k_2(name = "Username") var username: String,
    @k_2(name = "Password") var password: String,
    @k_2(name = "PatientPreregistrationId") var patientPreregistrationId: String,
    @k_2(name = "UtcOffset") var utcOffset: Int,
    @k_2(name = "RegistrationCode") var registrationCode: String,
    @k_2(name = "DemographicPayload") var payload: Map<String, UserDetailPayload>?
)
