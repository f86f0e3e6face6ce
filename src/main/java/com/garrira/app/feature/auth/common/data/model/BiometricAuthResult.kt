/*
 * Callers branch over these five cases. Because the class is sealed, a when over them must cover
 * all five.
 */
package com.garrira.app.feature.auth.common.data.model

/**
 * What a biometric prompt ends in: plain authentication, decrypted credentials, or a failure of
 * either.
 */
sealed class BiometricAuthResult {
    /**
     * An object, since plain authentication carries no data.
     */
    object AuthenticationSuccess : BiometricAuthResult()

    data class AuthenticationFailure(val message: String) : BiometricAuthResult()

    data class CredentialsSuccess(val credentials: BiometricAuthCredentials) : BiometricAuthResult()

    data class CredentialsFailure(val message: String) : BiometricAuthResult()

    data class Error(val message: String) : BiometricAuthResult()
}
