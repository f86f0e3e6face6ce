/*
 * Each injectMembers call asks both providers anew and writes the results straight into the
 * activity's package-visible fields.
 */
package com.garrira.app.feature.help.onboarding.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.help.onboarding.ui.presenter.OnboardingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and analytics fields of a OnboardingActivity from the providers.
 */
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * Supplies the presenter field.
   */
  private final Provider<OnboardingPresenter> presenterProvider;
  private final Provider<Analytics> analyticsProvider;

  public OnboardingActivity_MembersInjector(Provider<OnboardingPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnboardingActivity> create(Provider<OnboardingPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new OnboardingActivity_MembersInjector(presenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Rejects a null activity before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter and analytics are assigned independently.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
