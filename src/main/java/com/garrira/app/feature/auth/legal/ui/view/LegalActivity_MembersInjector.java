/*
 * Sets the two injected fields of LegalActivity, the presenter and Analytics, from their
 * providers, asking each provider again on every injectMembers call. It writes the fields
 * directly, which works because they are package-private in LegalActivity and this class shares
 * its package. The static create just wraps the two providers.
 */
package com.garrira.app.feature.auth.legal.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.auth.legal.ui.presenter.LegalPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LegalActivity_MembersInjector implements MembersInjector<LegalActivity> {
  private final Provider<LegalPresenter> legalPresenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public LegalActivity_MembersInjector(
      Provider<LegalPresenter> legalPresenterProvider,
      Provider<Analytics> analyticsProvider) {
    this.legalPresenterProvider = legalPresenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(LegalActivity instance) {
    // A null instance is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.legalPresenter = legalPresenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<LegalActivity> create(
      Provider<LegalPresenter> legalPresenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new LegalActivity_MembersInjector(legalPresenterProvider, analyticsProvider);
  }
}
