/*
 * Supplies an EncryptionAgent for dependency injection from CommonModule.provideEncryptionAgent,
 * which needs no other dependency.
 */
package com.garrira.app.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.analytics.data.encryption.EncryptionAgent;

import dagger.internal.Factory;

public final class CommonModule_ProvideEncryptionAgentFactory implements Factory<EncryptionAgent> {
  private final CommonModule module;

  public CommonModule_ProvideEncryptionAgentFactory(CommonModule module) {
    this.module = module;
  }

  /**
   * Each call runs the module method again; no instance is kept here.
   */
  @Override
  public EncryptionAgent get() {
    EncryptionAgent provided = module.provideEncryptionAgent();
    // Throws a NullPointerException if the module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<EncryptionAgent> create(CommonModule module) {
    return new CommonModule_ProvideEncryptionAgentFactory(module);
  }
}
