/*
 * Creates OnboardingPresenter instances for injection. It builds each one with a RootUtil from its
 * provider, then runs member injection so the inherited BasePresenter fields are set before the
 * presenter is returned.
 */
package com.garrira.app.feature.help.onboarding.ui.presenter;

import com.garrira.app.feature.auth.root.RootUtil;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  /**
   * Fills the fields inherited from BasePresenter after construction.
   */
  private final MembersInjector<OnboardingPresenter> onboardingPresenterMembersInjector;

  /**
   * Asked once for each get(), for the constructor argument.
   */
  private final Provider<RootUtil> rootUtilProvider;

  public OnboardingPresenter_Factory(
      MembersInjector<OnboardingPresenter> onboardingPresenterMembersInjector,
      Provider<RootUtil> rootUtilProvider) {
    this.onboardingPresenterMembersInjector = onboardingPresenterMembersInjector;
    this.rootUtilProvider = rootUtilProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // Constructor dependencies come first and member injection second, so the presenter is
    // complete only after the next line.
    OnboardingPresenter presenter = new OnboardingPresenter(rootUtilProvider.get());
    onboardingPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OnboardingPresenter> create(
      MembersInjector<OnboardingPresenter> onboardingPresenterMembersInjector,
      Provider<RootUtil> rootUtilProvider) {
    return new OnboardingPresenter_Factory(onboardingPresenterMembersInjector, rootUtilProvider);
  }
}
