/*
 * Dagger members injector that sets ContactSupportActivity's package-visible analytics field from
 * a provider. injectMembers rejects a null target before assigning. The static injectAnalytics
 * makes the same assignment without that check.
 */
package com.garrira.app.common.ui.view.error;

import com.garrira.app.common.analytics.domain.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the analytics field of a ContactSupportActivity from the provider.
 */
public final class ContactSupportActivity_MembersInjector implements MembersInjector<ContactSupportActivity> {
  /**
   * The provider is asked again on every injection, so whether instances share one Analytics
   * depends on the provider's scope.
   */
  private final Provider<Analytics> analyticsProvider;

  public ContactSupportActivity_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ContactSupportActivity> create(Provider<Analytics> analyticsProvider) {
    return new ContactSupportActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ContactSupportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

  /**
   * A null instance fails here on the field write, with a NullPointerException that carries no
   * message.
   */
  public static void injectAnalytics(ContactSupportActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
