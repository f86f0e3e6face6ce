/*
 * Fills the fields LegalPresenter inherits by handing its DataManager provider to
 * BasePresenter_MembersInjector, so the base presenter's field is set the same way as for other
 * presenters. The provider is its only state.
 */
package com.garrira.app.feature.auth.legal.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LegalPresenter_MembersInjector implements MembersInjector<LegalPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public LegalPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public void injectMembers(LegalPresenter instance) {
    // A null instance is refused before anything is read from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }

  public static MembersInjector<LegalPresenter> create(Provider<DataManager> mDataManagerProvider) {
    return new LegalPresenter_MembersInjector(mDataManagerProvider);
  }
}
