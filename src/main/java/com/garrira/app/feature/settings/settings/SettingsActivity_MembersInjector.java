/*
 * Fills SettingsActivity's mDataManager field from a Provider. injectMembers rejects a null
 * instance and then calls get() once. The static injectMDataManager sets the same field without
 * the null check.
 */
package com.garrira.app.feature.settings.settings;

import com.garrira.app.common.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public SettingsActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<DataManager> mDataManagerProvider) {
    return new SettingsActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one DataManager depends on
    // the provider's scope.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectMDataManager(SettingsActivity instance,
      Provider<DataManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }
}
