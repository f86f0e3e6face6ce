package com.garrira.app.feature.auth.forgotusername.data.network.model

import kb.k_2

/**
 * The annotation names give the JSON keys the server expects for each field.
 */
data class UserNameRequestModel(
        @k_2(name = "RecaptchaToken") val recaptchaToken: String,
        @k_2(name = "RegisteredField") val registeredField: String,
        @k_2(name = "Region") val region: String
)
