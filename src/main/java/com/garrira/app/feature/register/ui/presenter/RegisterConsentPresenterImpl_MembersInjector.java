/*
 * Fills the injected fields of an already constructed RegisterConsentPresenterImpl. It delegates
 * to BasePresenter_MembersInjector, which sets the data manager field declared on the base
 * presenter from the held provider.
 */
package com.garrira.app.feature.register.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterConsentPresenterImpl_MembersInjector implements MembersInjector<RegisterConsentPresenterImpl> {
  private final Provider<DataManager> mDataManagerProvider;

  public RegisterConsentPresenterImpl_MembersInjector(
      Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(RegisterConsentPresenterImpl instance) {
    // A null target fails fast with NullPointerException, so the base injector is never reached
    // with null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<RegisterConsentPresenterImpl> create(
      Provider<DataManager> mDataManagerProvider) {
    return new RegisterConsentPresenterImpl_MembersInjector(mDataManagerProvider);
  }
}
