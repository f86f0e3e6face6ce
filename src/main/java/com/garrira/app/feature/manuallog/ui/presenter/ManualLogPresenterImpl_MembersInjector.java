/*
 * Fills the injectable members of a ManualLogPresenterImpl. Here that means only the DataManager
 * field inherited from BasePresenter, set by delegating to BasePresenter_MembersInjector with the
 * held provider.
 */
package com.garrira.app.feature.manuallog.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ManualLogPresenterImpl_MembersInjector
    implements MembersInjector<ManualLogPresenterImpl> {
  private final Provider<DataManager> mDataManagerProvider;

  public ManualLogPresenterImpl_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(ManualLogPresenterImpl instance) {
    // A null instance fails with a descriptive NullPointerException before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<ManualLogPresenterImpl> create(
      Provider<DataManager> mDataManagerProvider) {
    return new ManualLogPresenterImpl_MembersInjector(mDataManagerProvider);
  }
}
