/*
 * Encrypts strings with one AES key per install: key() loads the key or creates it, and encrypt()
 * uses a fresh random IV on every call, so equal inputs give different outputs.
 */
package com.garrira.app.common.analytics.data.encryption

import android.util.Base64
import com.garrira.app.common.data.preferences.PreferencesHelper
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM with a key made once and kept in the preferences; the random IV leads the Base64 text.
 */
class EncryptionAgentImpl(private val preferencesHelper: PreferencesHelper) : EncryptionAgent {

    override fun encrypt(value: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key(), "AES"), GCMParameterSpec(128, iv))
        // The output is 12 IV bytes, then the ciphertext, then a 16-byte tag: "abc" gives 31
        // bytes, which is 44 Base64 characters without line breaks.
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun key(): ByteArray {
        var key = preferencesHelper.analyticsSecretKey
        // A 256-bit key is made and stored only while no key is stored; every call reads the
        // preference again.
        if (key.isEmpty()) {
            val generator = KeyGenerator.getInstance("AES")
            generator.init(256)
            key = Base64.encodeToString(generator.generateKey().encoded, Base64.NO_WRAP)
            preferencesHelper.putAnalyticsSecretKey(key)
        }
        return Base64.decode(key, Base64.NO_WRAP)
    }
}
