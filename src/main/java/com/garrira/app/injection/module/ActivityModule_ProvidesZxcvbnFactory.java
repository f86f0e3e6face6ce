/*
 * Returns ActivityModule.providesZxcvbn() on each get(), which builds a new Zxcvbn per call.
 * checkNotNull throws NullPointerException if the module ever returns null.
 */
package com.garrira.app.injection.module;

import com.nulabinc.zxcvbn.Zxcvbn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesZxcvbnFactory implements Factory<Zxcvbn> {
  private final ActivityModule module;

  public ActivityModule_ProvidesZxcvbnFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Zxcvbn get() {
    return Preconditions.checkNotNull(module.providesZxcvbn(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvidesZxcvbnFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesZxcvbnFactory(module);
  }
}
