package com.garrira.app.feature.auth.common.data.model

/**
 * Outcome of a sign-in or password step: code 0 is success; message carries the user name or, once
 * the patient is known, the patient id.
 */
data class AuthResponse(val code: Int, val message: String)
