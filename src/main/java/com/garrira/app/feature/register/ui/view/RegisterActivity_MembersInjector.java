/*
 * Sets the presenter and analytics fields of an already constructed RegisterActivity, each from
 * its own provider. The fields are written directly from another class, so they cannot be private
 * in RegisterActivity.
 */
package com.garrira.app.feature.register.ui.view;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<Analytics> analyticsProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider,
      Provider<Analytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before analytics. Every injectMembers call asks both providers
    // again, so injecting twice can replace both references.
    instance.presenter = presenterProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> presenterProvider, Provider<Analytics> analyticsProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider, analyticsProvider);
  }
}
