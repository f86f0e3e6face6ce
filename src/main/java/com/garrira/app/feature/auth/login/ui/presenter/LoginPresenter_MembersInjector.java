/*
 * Injects DataManager into the field LoginPresenter inherits from BasePresenter. It delegates to
 * the base presenter's injector, and a null instance throws NullPointerException before any
 * provider is read.
 */
package com.garrira.app.feature.auth.login.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public LoginPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself, so the DataManager is read from it during this injection.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<LoginPresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new LoginPresenter_MembersInjector(mDataManagerProvider);
  }
}
