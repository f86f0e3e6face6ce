/*
 * Carries a preregistration id, registration code, contact, names, demography text and a
 * next-screen number as one Serializable value.
 */
package com.garrira.app.feature.register.common

import java.io.Serializable

data class RegisterUserDetail(
    val patientPreregistrationId: String,
    val registrationCode: String,
    val registrationEmailOrPhone: String,
    val firstName: String,
    val lastName: String,
    val demographyInfo: String,
    val nextScreen: Int
) : Serializable
