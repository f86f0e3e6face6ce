/*
 * Builds a LegalPresenter each time get is called: the constructor takes an AuthAnalytics from its
 * provider, then the members injector fills the fields the constructor does not set. The static
 * create takes the same two collaborators as the constructor and wraps them in a new factory.
 */
package com.garrira.app.feature.auth.legal.ui.presenter;

import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class LegalPresenter_Factory implements Factory<LegalPresenter> {
  private final MembersInjector<LegalPresenter> legalPresenterMembersInjector;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  public LegalPresenter_Factory(
      MembersInjector<LegalPresenter> legalPresenterMembersInjector,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    this.legalPresenterMembersInjector = legalPresenterMembersInjector;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  @Override
  public LegalPresenter get() {
    // Construction comes first and injection after, since injectMembers needs an existing
    // instance; each get returns a new presenter, never a cached one.
    LegalPresenter presenter =
        new LegalPresenter(
            authAnalyticsProvider.get());
    legalPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<LegalPresenter> create(
      MembersInjector<LegalPresenter> legalPresenterMembersInjector,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    return new LegalPresenter_Factory(legalPresenterMembersInjector, authAnalyticsProvider);
  }
}
