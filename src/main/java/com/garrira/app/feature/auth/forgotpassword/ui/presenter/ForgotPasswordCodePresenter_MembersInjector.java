/*
 * Fills the data manager field that the code presenter inherits. It does this by handing its
 * provider to BasePresenter_MembersInjector, so the field is set the same way as for any base
 * presenter.
 */
package com.garrira.app.feature.auth.forgotpassword.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotPasswordCodePresenter_MembersInjector implements MembersInjector<ForgotPasswordCodePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ForgotPasswordCodePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordCodePresenter instance) {
    // Null is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, not a value taken from it.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<ForgotPasswordCodePresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new ForgotPasswordCodePresenter_MembersInjector(mDataManagerProvider);
  }
}
