/*
 * Fills the fields a NewFeaturesPresenter inherits from BasePresenter. It passes the DataManager
 * provider to BasePresenter_MembersInjector, which performs the assignment.
 */
package com.garrira.app.feature.help.newfeatures;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewFeaturesPresenter_MembersInjector
    implements MembersInjector<NewFeaturesPresenter> {
  /**
   * Passed whole to the base injector, which asks it for the DataManager.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public NewFeaturesPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NewFeaturesPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new NewFeaturesPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(NewFeaturesPresenter instance) {
    // Rejects a null presenter before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's injector writes the field, because the field lives in BasePresenter.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }
}
