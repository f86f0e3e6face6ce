/*
 * Dagger members injector for the abstract usage presenter. It keeps the data manager provider
 * from construction and rejects a null instance with a NullPointerException. It then lets the base
 * presenter's injector set the inherited data manager field. create is a static factory that is
 * equivalent to the constructor.
 */
package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UsagePresenter_MembersInjector implements MembersInjector<UsagePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public UsagePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(UsagePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<UsagePresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new UsagePresenter_MembersInjector(mDataManagerProvider);
  }
}
