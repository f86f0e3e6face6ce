package com.garrira.app.common.data.sqlite

/**
 * Supplies the key used to encrypt the local database.
 */
interface EncryptionService {

    /**
     * Returns the database encryption key. If the key hasn't been generated yet, it generates and stores it first
     */
    fun getOrCreateDatabaseEncryptionKey(): String
}
