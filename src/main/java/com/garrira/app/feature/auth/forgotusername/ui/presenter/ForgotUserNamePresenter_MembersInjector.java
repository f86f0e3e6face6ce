/*
 * Fills the fields that ForgotUserNamePresenter inherits from its base presenter by delegating to
 * the base injector's static helper with the DataManager provider. A null instance is rejected
 * with NullPointerException before any injection happens.
 */
package com.garrira.app.feature.auth.forgotusername.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ForgotUserNamePresenter_MembersInjector implements MembersInjector<ForgotUserNamePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ForgotUserNamePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ForgotUserNamePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed, not a resolved DataManager, so when get is called is up to
    // the helper.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<ForgotUserNamePresenter> create(Provider<DataManager> mDataManagerProvider) {  
      return new ForgotUserNamePresenter_MembersInjector(mDataManagerProvider);
  }
}
