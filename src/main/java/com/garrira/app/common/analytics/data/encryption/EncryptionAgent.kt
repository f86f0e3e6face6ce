/*
 * A single-method contract; the implementation in this package returns Base64 text holding the IV
 * and the ciphertext.
 */
package com.garrira.app.common.analytics.data.encryption

/**
 * Encrypts identifiers before they leave the app with analytics.
 */
interface EncryptionAgent {
    fun encrypt(value: String): String
}
