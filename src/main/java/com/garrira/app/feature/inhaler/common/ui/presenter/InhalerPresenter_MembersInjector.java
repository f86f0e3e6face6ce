/*
 * Fills the injected fields of an existing InhalerPresenter. It holds a DataManager provider and
 * delegates to BasePresenter_MembersInjector, which sets the base presenter's data manager field
 * from that provider.
 */
package com.garrira.app.feature.inhaler.common.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InhalerPresenter_MembersInjector
    implements MembersInjector<InhalerPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public InhalerPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<InhalerPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new InhalerPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(InhalerPresenter instance) {
    // A null instance is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }
}
