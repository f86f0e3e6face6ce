/*
 * Sets BasePresenter's mDataManager field from a DataManager provider, reading the provider once
 * per injectMembers call. A presenter must go through this before attachView, since attachView
 * reads that field.
 */
package com.garrira.app.common.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.contract.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<T extends MvpView>
    implements MembersInjector<BasePresenter<T>> {
  private final Provider<DataManager> mDataManagerProvider;

  public BasePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static <T extends MvpView> MembersInjector<BasePresenter<T>> create(
      Provider<DataManager> mDataManagerProvider) {
    return new BasePresenter_MembersInjector<T>(mDataManagerProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // A null instance fails with a NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }

  /**
   * Writes the field directly, without the null check that injectMembers does.
   */
  public static <T extends MvpView> void injectMDataManager(
      BasePresenter<T> instance, Provider<DataManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }
}
