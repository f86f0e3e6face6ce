/*
 * Stand-in for SQLCipher for Android, written for this project: databases are Android's own SQLite,
 * without encryption, so a hook has nothing to key and is accepted and not used.
 */
package net.zetetic.database.sqlcipher;

/**
 * Declares no methods, unlike SQLCipher's hook, which has preKey and postKey callbacks.
 */
public interface SQLiteDatabaseHook {
}
