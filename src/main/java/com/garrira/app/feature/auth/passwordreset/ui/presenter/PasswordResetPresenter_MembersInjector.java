/*
 * Injects PasswordResetPresenter's inherited fields by passing its DataManager provider to the
 * base presenter's injector helper.
 */
package com.garrira.app.feature.auth.passwordreset.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PasswordResetPresenter_MembersInjector
    implements MembersInjector<PasswordResetPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PasswordResetPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(PasswordResetPresenter instance) {
    // Fails early with a clear message instead of deep inside the helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed, not a resolved DataManager.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<PasswordResetPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new PasswordResetPresenter_MembersInjector(mDataManagerProvider);
  }
}
