/*
 * Supplies a database encryption key. On first use it creates a random 256-bit AES key and keeps
 * it Base64-encoded in encrypted shared preferences. That preferences file is protected by a
 * master key held in the Android Keystore, and later calls read the stored value back.
 */
package com.garrira.app.common.data.sqlite

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import javax.crypto.KeyGenerator

class EncryptionServiceImpl(context: Context) :
    EncryptionService {
    companion object {
        private const val SHARED_PREFS_FILE = "EncryptedPreferences"
        private const val DATABASE_ENCRYPTION_PREF_KEY = "DbEncryptionKey"

    }

    private val keyGenParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC

    /**
     * Runs at construction: it creates the Keystore master key if it does not exist yet and
     * returns its alias.
     */
    private val mainKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)

    private val encryptedPreferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(SHARED_PREFS_FILE, mainKeyAlias, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    override fun getOrCreateDatabaseEncryptionKey(): String {

        var dbEncryptionKey = encryptedPreferences.getString(DATABASE_ENCRYPTION_PREF_KEY, null)

        return if (dbEncryptionKey != null) {
            dbEncryptionKey
        } else {

            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256)
            // NO_WRAP keeps the Base64 text on one line, so the stored and returned key contain no
            // newline characters.
            dbEncryptionKey = Base64.encodeToString(keyGenerator.generateKey().encoded, Base64.NO_WRAP)

            val editor = encryptedPreferences.edit()
            editor.putString(DATABASE_ENCRYPTION_PREF_KEY, dbEncryptionKey)
            editor.commit()

            dbEncryptionKey
        }

    }
}
