/*
 * Fills in MainPresenter's injected fields after construction. The only one handled is the data
 * manager field on the base presenter, and that work is handed to the base class's injector.
 */
package com.garrira.app.feature.mainscreen.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public MainPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, so the base injector decides when the data manager is
    // taken from it.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<MainPresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new MainPresenter_MembersInjector(mDataManagerProvider);
  }
}
