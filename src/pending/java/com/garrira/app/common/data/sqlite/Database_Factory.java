package com.garrira.app.common.data.sqlite;

import android.content.Context;

import javax.inject.Provider;

import qb.b_2;

public final class Database_Factory implements b_2<Database> {
  private final Provider<Context> contextProvider;

  private final Provider<EncryptionService> encryptionServiceProvider;

  public Database_Factory(Provider<Context> contextProvider,
      Provider<EncryptionService> encryptionServiceProvider) {
    this.contextProvider = contextProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  @Override
  public Database get() {
    // Constructing a Database can convert the plain file on disk, which happens on the calling
    // thread.
    return new Database(contextProvider.get(), encryptionServiceProvider.get());
  }

  /**
   * Static entry point for the dependency graph; the providers are not called until get() runs.
   */
  public static b_2<Database> create(Provider<Context> contextProvider,
      Provider<EncryptionService> encryptionServiceProvider) {
    return new Database_Factory(contextProvider, encryptionServiceProvider);
  }
}
