package com.garrira.app.feature.device.pairing.instructions;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InstructionsActivity_MembersInjector implements MembersInjector<InstructionsActivity> {
  private final Provider<Analytics> analyticsProvider;

  public InstructionsActivity_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<InstructionsActivity> create(Provider<Analytics> analyticsProvider) {
    return new InstructionsActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(InstructionsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }

  public static void injectAnalytics(InstructionsActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
}
