package com.garrira.app.feature.help.onboarding.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the fields an OnboardingPresenter inherits from BasePresenter. It passes the DataManager
 * provider to BasePresenter_MembersInjector, which performs the assignment.
 */
public final class OnboardingPresenter_MembersInjector
    implements MembersInjector<OnboardingPresenter> {
  /**
   * Passed whole to the base injector, which asks it for the DataManager.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public OnboardingPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<OnboardingPresenter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new OnboardingPresenter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingPresenter instance) {
    // Rejects a null presenter before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field lives in BasePresenter, so its injector writes it.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
  }
}
