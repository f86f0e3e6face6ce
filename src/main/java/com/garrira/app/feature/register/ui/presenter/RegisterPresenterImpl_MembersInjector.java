/*
 * Completes a constructed RegisterPresenterImpl by setting the data manager field it inherits from
 * BasePresenter. The work is delegated to BasePresenter_MembersInjector together with the held
 * provider.
 */
package com.garrira.app.feature.register.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterPresenterImpl_MembersInjector implements MembersInjector<RegisterPresenterImpl> {
  private final Provider<DataManager> mDataManagerProvider;

  public RegisterPresenterImpl_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(RegisterPresenterImpl instance) {
    // Null targets are rejected with NullPointerException before the base injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<RegisterPresenterImpl> create(
      Provider<DataManager> mDataManagerProvider) {
    return new RegisterPresenterImpl_MembersInjector(mDataManagerProvider);
  }
}
