/*
 * Implements the biometric use case by handing every call straight to the biometric repository. No
 * checks, threading or caching are added, so every result, null and exception is the repository's
 * own. Calls run on the caller's thread, which matters because decryption and storage may block.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase

import com.garrira.app.feature.auth.common.data.BiometricAuthRepository
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase
import com.garrira.app.feature.auth.common.data.model.BiometricAuthDecryptionObject
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult
import javax.crypto.Cipher

class BiometricAuthUserCaseImpl(private val biometricAuthRepository: BiometricAuthRepository) : BiometricAuthUserCase {
    /**
     * The cipher is handed on unchanged; it must already have been unlocked by the biometric
     * prompt.
     */
    override fun decryptData(cipherByteArray: ByteArray, cipher: Cipher): BiometricAuthResult {
        return biometricAuthRepository.decryptData(cipherByteArray, cipher)
    }

    override fun getDecryptionObject(): BiometricAuthDecryptionObject? = biometricAuthRepository.getDecryptionObject()

    override fun isBiometricCredentialsAvailable(): Boolean = biometricAuthRepository.isBiometricCredentialsAvailable()

    /**
     * The region is stored alongside the username and password and comes back with them after
     * decryption.
     */
    override fun saveCredentials(username: String, password: String, region: String): Boolean {
        return biometricAuthRepository.saveCredentials(username, password, region)
    }

    override fun clearCredentials(): Boolean = biometricAuthRepository.clearCredentials()

    override fun disableBiometricAuth(): Boolean = biometricAuthRepository.disableBiometricAuth()

    override fun enableBiometricAuth(): Boolean = biometricAuthRepository.enableBiometricAuth()

    override fun isBiometricAuthEnabled(): Boolean = biometricAuthRepository.isBiometricAuthEnabled()
}
