/*
 * Fills the injected members of a ForgotPasswordPresenter by handing its DataManager provider to
 * BasePresenter_MembersInjector, since that field belongs to the base presenter. create is a
 * static factory that does what the constructor does.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotPasswordPresenter_MembersInjector implements MembersInjector<ForgotPasswordPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ForgotPasswordPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordPresenter instance) {
    // A null target is refused before any member is touched, so a missing instance fails here
    // rather than inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, not a value taken from it.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<ForgotPasswordPresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new ForgotPasswordPresenter_MembersInjector(mDataManagerProvider);
  }
}
