/*
 * Builds BiometricAuthPresenter instances for Dagger. Each get call creates a new presenter from
 * the current values of the use-case and analytics providers, then runs the members injector on
 * it. Constructor arguments are therefore set first, and injected members after them.
 */
package com.garrira.app.feature.auth.biometricauth.ui.presenter;

import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class BiometricAuthPresenter_Factory implements Factory<BiometricAuthPresenter> {
  private final MembersInjector<BiometricAuthPresenter> biometricAuthPresenterMembersInjector;

  private final Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  public BiometricAuthPresenter_Factory(
      MembersInjector<BiometricAuthPresenter> biometricAuthPresenterMembersInjector,
      Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    this.biometricAuthPresenterMembersInjector = biometricAuthPresenterMembersInjector;
    this.biometricAuthUserCaseProvider = biometricAuthUserCaseProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  @Override
  public BiometricAuthPresenter get() {
    // The injector called next also sets the use case and analytics through setters, with fresh
    // values from its own providers. The presenter ends up holding whatever those setters assign.
    BiometricAuthPresenter presenter =
        new BiometricAuthPresenter(biometricAuthUserCaseProvider.get(), authAnalyticsProvider.get());
    biometricAuthPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that only stores its three arguments; nothing is resolved until get.
   */
  public static Factory<BiometricAuthPresenter> create(
      MembersInjector<BiometricAuthPresenter> biometricAuthPresenterMembersInjector,
      Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    return new BiometricAuthPresenter_Factory(
        biometricAuthPresenterMembersInjector,
        biometricAuthUserCaseProvider,
        authAnalyticsProvider);
  }
}
