/*
 * Builds a FeatureManager for dependency injection, taking its PreferencesHelper from the
 * provider.
 */
package com.garrira.app.common.domain;

import com.garrira.app.common.data.preferences.PreferencesHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeatureManager_Factory implements Factory<FeatureManager> {
  private final Provider<PreferencesHelper> prefHelperProvider;

  public FeatureManager_Factory(Provider<PreferencesHelper> prefHelperProvider) {
    this.prefHelperProvider = prefHelperProvider;
  }

  /**
   * Each call asks the provider for a helper and returns a new FeatureManager; this factory caches
   * nothing.
   */
  @Override
  public FeatureManager get() {
    return new FeatureManager(prefHelperProvider.get());
  }

  public static Factory<FeatureManager> create(Provider<PreferencesHelper> prefHelperProvider) {
    return new FeatureManager_Factory(prefHelperProvider);
  }
}
