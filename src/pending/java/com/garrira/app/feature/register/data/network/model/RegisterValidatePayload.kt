package com.garrira.app.feature.register.data.network.model

import kb.k_2

/**
 * A single emailOrPhone string carries either contact kind.
 */
data class RegisterValidatePayload(
    @k_2(name = "RegistrationCode") var registrationCode: String,
    @k_2(name = "EmailOrPhone") var emailOrPhone: String
)
