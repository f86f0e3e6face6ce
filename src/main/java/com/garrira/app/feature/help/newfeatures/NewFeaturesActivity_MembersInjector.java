/*
 * Each injectMembers call asks both providers anew and writes the results straight into the
 * activity's package-visible fields.
 */
package com.garrira.app.feature.help.newfeatures;

import com.garrira.app.common.analytics.domain.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and analytics fields of a NewFeaturesActivity from the providers.
 */
public final class NewFeaturesActivity_MembersInjector implements MembersInjector<NewFeaturesActivity> {
  /**
   * Supplies the presenter field.
   */
  private final Provider<NewFeaturesPresenter> presenterProvider;
  private final Provider<Analytics> analyticsProvider;

  public NewFeaturesActivity_MembersInjector(Provider<NewFeaturesPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NewFeaturesActivity> create(Provider<NewFeaturesPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    return new NewFeaturesActivity_MembersInjector(presenterProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(NewFeaturesActivity instance) {
    // Rejects a null activity before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before analytics; the two assignments do not depend on each other.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
