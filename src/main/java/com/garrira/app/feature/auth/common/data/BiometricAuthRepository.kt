/*
 * Contract for biometric sign-in. It holds an on/off flag, plus a username, password and region
 * kept encrypted until a prompt-unlocked Cipher decrypts them.
 */
package com.garrira.app.feature.auth.common.data

import com.garrira.app.feature.auth.common.data.model.BiometricAuthDecryptionObject
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult
import javax.crypto.Cipher

/**
 * Biometric sign-in state and the credentials kept encrypted for it.
 */
interface BiometricAuthRepository {
    /**
     * Expects a cipher already set up for decryption, such as the one from getDecryptionObject.
     */
    fun decryptData(cipherByteArray: ByteArray, cipher: Cipher): BiometricAuthResult

    /**
     * Null when no credentials are stored.
     */
    fun getDecryptionObject(): BiometricAuthDecryptionObject?

    fun isBiometricCredentialsAvailable(): Boolean

    fun saveCredentials(username: String, password: String, region: String): Boolean

    fun clearCredentials(): Boolean

    fun disableBiometricAuth(): Boolean

    fun enableBiometricAuth(): Boolean

    fun isBiometricAuthEnabled(): Boolean
}
