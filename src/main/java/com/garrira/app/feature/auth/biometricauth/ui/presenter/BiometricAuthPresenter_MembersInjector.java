/*
 * Injects the members of a BiometricAuthPresenter for Dagger: first the data manager through the
 * base presenter's injector, then the biometric use case and analytics through setters. The
 * providers are queried on every injectMembers call, so one injector can serve many presenters.
 */
package com.garrira.app.feature.auth.biometricauth.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BiometricAuthPresenter_MembersInjector
    implements MembersInjector<BiometricAuthPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  public BiometricAuthPresenter_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.biometricAuthUserCaseProvider = biometricAuthUserCaseProvider;
    this.authAnalyticsProvider = authAnalyticsProvider;
  }

  @Override
  public void injectMembers(BiometricAuthPresenter instance) {
    // Fails at once with an explicit message, rather than later inside a setter call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members come first, through BasePresenter_MembersInjector, which receives the
    // provider itself rather than a value. The presenter's own setters run after base injection.
    BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    instance.setBiometricAuthUserCase(biometricAuthUserCaseProvider.get());
    instance.setAuthAnalytics(authAnalyticsProvider.get());
  }

  /**
   * Static entry point that stores the three providers; none of them is queried until
   * injectMembers.
   */
  public static MembersInjector<BiometricAuthPresenter> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider,
      Provider<AuthAnalytics> authAnalyticsProvider) {
    return new BiometricAuthPresenter_MembersInjector(
        mDataManagerProvider,
        biometricAuthUserCaseProvider,
        authAnalyticsProvider);
  }
}
