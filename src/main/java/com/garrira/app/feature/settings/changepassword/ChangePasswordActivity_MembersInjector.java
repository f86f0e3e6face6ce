/*
 * Fills the presenter field of a ChangePasswordActivity from a provider, which onCreate depends on
 * before it calls attachView. Both injectMembers and the static injectPresenter read the provider
 * on every call.
 */
package com.garrira.app.feature.settings.changepassword;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<ChangePasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // Rejects a null target with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ChangePasswordPresenter> presenterProvider) {
    return new ChangePasswordActivity_MembersInjector(presenterProvider);
  }

  /**
   * Static path that assigns the presenter directly; unlike injectMembers it does no null check on
   * instance.
   */
  public static void injectPresenter(ChangePasswordActivity instance,
      Provider<ChangePasswordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
