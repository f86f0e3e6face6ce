/*
 * Stores login credentials encrypted with an AES-GCM key kept in the Android Keystore, and hands
 * back what is needed to decrypt them. saveCredentials joins username, password and region with
 * ":", encrypts the UTF-8 bytes, and saves the ciphertext and IV as Base64 strings through
 * PreferencesHelper. getDecryptionObject reads both strings back and pairs the ciphertext with a
 * cipher set up from the stored IV. The caller then passes that pair to decryptData to get
 * BiometricAuthCredentials. Every cipher uses the same key alias, so the key made on first use
 * serves all later encryptions and decryptions.
 */
package com.garrira.app.feature.auth.common.data

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.feature.auth.common.data.model.BiometricAuthCredentials
import com.garrira.app.feature.auth.common.data.model.BiometricAuthDecryptionObject
import com.garrira.app.feature.auth.common.data.model.BiometricAuthResult
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

/**
 * Repository to save and retrieve biometric auth state
 */
class BiometricAuthRepositoryImpl @Inject constructor(private val preferencesHelper: PreferencesHelper) :
    BiometricAuthRepository {

    /**
     * The key, the cipher transformation and the GCM tag length must agree: a 256-bit AES key
     * limited to GCM with no padding, checked with a 128-bit tag.
     */
    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_SIZE = 256
        private const val SECRET_KEY_NAME = "HailieBiometricAuthenticationSecretKey"
        private const val ENCRYPTION_BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        private const val ENCRYPTION_ALGORITHM =
            KeyProperties.KEY_ALGORITHM_AES
        private val CHARSET: Charset = StandardCharsets.UTF_8
        private const val SEPARATOR = ":"
        private const val AUTHENTICATION_TAG_LENGTH = 128
        private val KEY_PASSWORD = "KEY_PASSWORD_PLACEHOLDER".toCharArray()

    }

    /**
     * The IV is read from the cipher rather than supplied, because encryption init gives no
     * parameters and the provider picks it. It has to be stored, since decryption needs the same
     * IV.
     */
    private fun encryptData(plainText: String, cipher: Cipher): EncryptedData {
        val rawCipherText = cipher.doFinal(plainText.toByteArray(CHARSET))
        val iv = cipher.iv
        return EncryptedData(rawCipherText, iv)
    }

    /**
     * Builds "AES/GCM/NoPadding" and returns a new, uninitialized Cipher on each call, so each
     * encrypt or decrypt path holds its own instance.
     */
    private fun getCipher(): Cipher {
        val transformation =
            "$ENCRYPTION_ALGORITHM/$ENCRYPTION_BLOCK_MODE/$ENCRYPTION_PADDING"
        return Cipher.getInstance(transformation)
    }

    /**
     * Example: "a:b:c:EU" splits into four parts, giving username "a", password "b:c" and region
     * "EU". "user:pass" has only two parts and gives null.
     */
    private fun getCredentialsFromText(text: String): BiometricAuthCredentials? {
        // Credentials are joined by ":", so a username containing ":" shifts the fields; the
        // first part is the username, the last the region and the parts between the password.
        val credentialsList = text.split(SEPARATOR)
        return if (credentialsList.size < 3)
            null
        else
            BiometricAuthCredentials(
                credentialsList.first(),
                credentialsList.subList(1, credentialsList.size - 1).joinToString(SEPARATOR),
                credentialsList.last()
            )
    }

    /**
     * The IV must be the one saved with the ciphertext, and the tag length must match the
     * encryption side, or doFinal fails the tag check.
     */
    private fun getInitializedCipherForDecryption(initializationVector: ByteArray): Cipher {
        val cipher = getCipher()
        val secretKey = getOrCreateSecretKey()
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey,
            GCMParameterSpec(AUTHENTICATION_TAG_LENGTH, initializationVector)
        )
        return cipher
    }

    /**
     * No IV is passed, so each init gets a fresh IV from the provider. That is why encryptData
     * reads it back afterwards.
     */
    private fun getInitializedCipherForEncryption(): Cipher {
        val cipher = getCipher()
        val secretKey = getOrCreateSecretKey()
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher
    }

    /**
     * A key is generated only when the alias has no key yet. Later calls load that same key, so
     * saved ciphertext stays decryptable until the key entry is removed.
     */
    private fun getOrCreateSecretKey(): SecretKey {
        // If Secretkey was previously created for that keyName, then grab and return it.
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null) // Keystore must be loaded before it can be accessed
        keyStore.getKey(SECRET_KEY_NAME, KEY_PASSWORD)?.let { return it as SecretKey }

        // if you reach here, then a new SecretKey must be generated for that keyName
        val paramsBuilder = KeyGenParameterSpec.Builder(
            SECRET_KEY_NAME,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        // These limits bind the key to the GCM/no-padding transformation that getCipher builds.
        // Another block mode or padding would not initialize with this key.
        paramsBuilder.apply {
            setBlockModes(ENCRYPTION_BLOCK_MODE)
            setEncryptionPaddings(ENCRYPTION_PADDING)
            setKeySize(KEY_SIZE)
            setUserAuthenticationRequired(false)
        }

        val keyGenParams = paramsBuilder.build()
        val keyGenerator =
            KeyGenerator.getInstance(ENCRYPTION_ALGORITHM, ANDROID_KEYSTORE)
        keyGenerator.init(keyGenParams)
        return keyGenerator.generateKey()
    }

    /**
     * A blank username or password gives null, so nothing is saved. A blank region is still
     * allowed: "u:p:" splits into three parts and gives region "".
     */
    private fun getTextOfCredentials(username: String, password: String, region: String): String? {
        if (username.isBlank() || password.isBlank()) {
            return null
        } else {
            return "$username$SEPARATOR$password$SEPARATOR$region"
        }
    }

    /**
     * An empty array returns an Error before doFinal runs. A failed GCM tag check throws
     * AEADBadTagException, a subclass of BadPaddingException, so it lands in the
     * decryption-exception branch.
     */
    override fun decryptData(cipherByteArray: ByteArray, cipher: Cipher): BiometricAuthResult {
        if (cipherByteArray.isEmpty()) {
            return BiometricAuthResult.Error("Unknown error as the cipher text is empty")
        }

        return try {
            val decryptedData = cipher.doFinal(cipherByteArray)
            val text = String(decryptedData, CHARSET)
            getCredentialsFromText(text)?.let { BiometricAuthResult.CredentialsSuccess(it) }
                ?: BiometricAuthResult.Error(
                    "Unknown error as credentials cannot be extracted"
                )
        } catch (exp: Exception) {
            // All exceptions become an Error result instead of being rethrown. The message
            // includes only the exception's cause, not the exception itself.
            when (exp) {
                is IllegalBlockSizeException, is BadPaddingException -> {
                    BiometricAuthResult.Error("Exception of decryption as ${exp.cause}")
                }
                else -> {
                    BiometricAuthResult.Error("Unknown exception as ${exp.cause}")
                }
            }
        }
    }

    /**
     * Returns null when either stored string is blank. Otherwise both are Base64-decoded, and the
     * cipher is set up for decryption with the stored IV before it is returned.
     */
    override fun getDecryptionObject(): BiometricAuthDecryptionObject? {
        val credentialsString = preferencesHelper.getBiometricCredentials()
        val ivString = preferencesHelper.getBiometricEncryptionVector()

        if (credentialsString.isBlank() || ivString.isBlank()) {
            return null
        }

        val iv = getToPreservedByteArray(ivString!!)
        val decryptionCipher = getInitializedCipherForDecryption(iv)
        return BiometricAuthDecryptionObject(getToPreservedByteArray(credentialsString!!), decryptionCipher)
    }

    /**
     * Uses the same blank check as getDecryptionObject. A true result means both stored strings
     * are present, not that they will decrypt.
     */
    override fun isBiometricCredentialsAvailable(): Boolean {
        val credentialsString = preferencesHelper.getBiometricCredentials()
        val ivString = preferencesHelper.getBiometricEncryptionVector()

        if (credentialsString.isBlank() || ivString.isBlank()) {
            return false
        }
        return true
    }

    /**
     * The cipher is set up before the text check, so a new key may be created even when the method
     * returns false. It returns true only if both preference writes succeed.
     */
    override fun saveCredentials(username: String, password: String, region: String): Boolean {
        val cipher = getInitializedCipherForEncryption()
        getTextOfCredentials(username, password, region)?.let {
            val encryptedData = encryptData(it, cipher)
            val areCredentialsSaved = preferencesHelper.setBiometricCredentials(getToPreservedString(encryptedData.cipherByteArray))
            val isIVSaved = preferencesHelper.setBiometricEncryptionVector(getToPreservedString(encryptedData.initializationVector))
            return areCredentialsSaved && isIVSaved
        }
        return false
    }

    /**
     * Reverses getToPreservedString. Base64.DEFAULT decoding skips the line breaks that encoding
     * adds.
     */
    private fun getToPreservedByteArray (value: String): ByteArray {
        return Base64.decode(value, Base64.DEFAULT)
    }

    /**
     * Base64.DEFAULT wraps lines and ends the output with a newline. The saved strings therefore
     * contain newlines, which getToPreservedByteArray handles.
     */
    private fun getToPreservedString(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Removal of the stored credentials is left entirely to PreferencesHelper.
     */
    override fun clearCredentials(): Boolean {
        return preferencesHelper.clearBiometricCredentials()
    }

    /**
     * Disabling only writes the enabled flag; the stored credentials are left in place.
     */
    override fun disableBiometricAuth(): Boolean {
        return preferencesHelper.setBiometricAuthEnabled(false)
    }
    override fun enableBiometricAuth(): Boolean {
        return preferencesHelper.setBiometricAuthEnabled(true)
    }

    override fun isBiometricAuthEnabled(): Boolean {
        return preferencesHelper.getBiometricAuthEnabled()
    }
    /**
     * cipherByteArray is the doFinal output, which for GCM carries the authentication tag at its
     * end.
     */
    data class EncryptedData(val cipherByteArray: ByteArray, val initializationVector: ByteArray)
}
