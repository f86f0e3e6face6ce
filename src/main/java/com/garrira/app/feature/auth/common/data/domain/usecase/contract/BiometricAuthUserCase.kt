/*
 * Declares the biometric repository's operations one for one for the layers above. Saving and
 * clearing credentials are separate from the on/off flag.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase.contract

import com.garrira.app.feature.auth.common.data.model.BiometricAuthDecryptionObject
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult
import javax.crypto.Cipher

interface BiometricAuthUserCase {
    /**
     * Expects the cipher from getDecryptionObject, already unlocked by the prompt.
     */
    fun decryptData(cipherByteArray: ByteArray, cipher: Cipher): BiometricAuthResult

    fun getDecryptionObject(): BiometricAuthDecryptionObject?

    fun isBiometricCredentialsAvailable(): Boolean

    fun saveCredentials(username: String, password: String, region: String): Boolean

    fun clearCredentials(): Boolean

    fun disableBiometricAuth(): Boolean

    fun enableBiometricAuth(): Boolean

    fun isBiometricAuthEnabled(): Boolean
}
