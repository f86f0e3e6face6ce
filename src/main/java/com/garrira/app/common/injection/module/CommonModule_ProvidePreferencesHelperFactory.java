/*
 * Gives out the PreferencesHelper from CommonModule.providePreferencesHelper, which takes no
 * arguments, so the module is the only state held.
 */
package com.garrira.app.common.injection.module;

import com.garrira.app.common.data.preferences.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvidePreferencesHelperFactory
    implements Factory<PreferencesHelper> {
  private final CommonModule module;

  public CommonModule_ProvidePreferencesHelperFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public PreferencesHelper get() {
    // Each get() calls the module again. A null result throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providePreferencesHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesHelper> create(CommonModule module) {
    return new CommonModule_ProvidePreferencesHelperFactory(module);
  }
}
