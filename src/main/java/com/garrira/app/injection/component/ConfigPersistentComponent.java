package com.garrira.app.injection.component;

import com.garrira.app.injection.ConfigPersistent;
import com.garrira.app.injection.module.FragmentModule;

/**
 * A dagger component that will live during the lifecycle of an Activity, but it won't
 * be destroyed during configuration changes. Annotated with @ConfigPersistent to be used with the scoping.
 */
@ConfigPersistent
public interface ConfigPersistentComponent {
  /**
   * Each call builds a fragment component from the given module; it lives no longer than this
   * component.
   */
  FragmentComponent fragmentComponent(FragmentModule fragmentModule);

}
