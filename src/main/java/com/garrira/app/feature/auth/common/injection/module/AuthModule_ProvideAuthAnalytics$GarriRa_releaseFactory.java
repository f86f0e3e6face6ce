/*
 * Captures the module and an Analytics provider at construction. Each get call fetches the current
 * Analytics value, passes it through the module to obtain AuthAnalytics, and rejects a null
 * result; nothing is cached here.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies AuthAnalytics through the module method named
 * provideAuthAnalytics$GarriRa_release, which takes the general Analytics instance.
 */
public final class AuthModule_ProvideAuthAnalytics$GarriRa_releaseFactory implements Factory<AuthAnalytics> {
  private final AuthModule module;

  private final Provider<Analytics> analyticsProvider;

  public AuthModule_ProvideAuthAnalytics$GarriRa_releaseFactory(AuthModule module,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthAnalytics get() {
    // The module method name includes its $-suffix exactly as written. This call has to match
    // AuthModule's method name, or the class stops compiling.
    AuthAnalytics analytics = module.provideAuthAnalytics$GarriRa_release(analyticsProvider.get());
    // A null AuthAnalytics is passed to Preconditions.checkNotNull with this message.
    Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }

  public static Factory<AuthAnalytics> create(AuthModule module,
      Provider<Analytics> analyticsProvider) {
    return new AuthModule_ProvideAuthAnalytics$GarriRa_releaseFactory(module, analyticsProvider);
  }
}
