package com.garrira.app.feature.auth.common.data.model

import javax.crypto.Cipher

/**
 * The stored cipher text and the cipher, initialised with its IV, that the biometric prompt
 * unlocks.
 */
class BiometricAuthDecryptionObject(val cipherByteArray: ByteArray, val cipher: Cipher)
