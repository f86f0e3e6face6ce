/*
 * Dagger factory for DatabaseHelper. Each get() call takes a Database from the provider and builds
 * a new DatabaseHelper, so any caching or scoping must come from whatever wraps this factory.
 */
package com.garrira.app.common.data.sqlite.helper;

import com.garrira.app.common.data.sqlite.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final Provider<Database> databaseProvider;

  public DatabaseHelper_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DatabaseHelper get() {
    return new DatabaseHelper(databaseProvider.get());
  }

  public static Factory<DatabaseHelper> create(Provider<Database> databaseProvider) {
    return new DatabaseHelper_Factory(databaseProvider);
  }
}
