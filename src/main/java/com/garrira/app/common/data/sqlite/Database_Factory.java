/*
 * Dagger factory that builds Database from a context provider and an EncryptionService provider.
 * It keeps no instance of its own, so each get() call runs the library load and migration again in
 * a new Database.
 */
package com.garrira.app.common.data.sqlite;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Database_Factory implements Factory<Database> {
  private final Provider<Context> contextProvider;

  private final Provider<EncryptionService> encryptionServiceProvider;

  public Database_Factory(Provider<Context> contextProvider,
      Provider<EncryptionService> encryptionServiceProvider) {
    this.contextProvider = contextProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  @Override
  public Database get() {
    // Both providers are queried on every call, so each Database receives the values they return
    // at that moment.
    return new Database(contextProvider.get(), encryptionServiceProvider.get());
  }

  public static Factory<Database> create(Provider<Context> contextProvider,
      Provider<EncryptionService> encryptionServiceProvider) {
    return new Database_Factory(contextProvider, encryptionServiceProvider);
  }
}
