/*
 * The values saved for biometric sign-in, returned once decrypted.
 */
package com.garrira.app.feature.auth.common.data.model

data class BiometricAuthCredentials(val username: String, val password: String, val region: String)
