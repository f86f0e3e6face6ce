/*
 * Fills seven fields of SettingsFragment from Providers held since construction. create is a
 * static factory that takes the same parameters in the same order as the constructor.
 * injectMembers checks that the instance is non-null and then sets all seven fields in one pass.
 * Each static inject method sets a single field from a provider passed in, with no null check.
 */
package com.garrira.app.feature.settings.settings;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Providers are stored, not resolved. get() runs only at injection time, so repeated
   * injectMembers calls may hand out new objects, depending on each provider's scope.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider;

  private final Provider<SettingsAnalytics> settingsAnalyticsProvider;

  /**
   * Only stores the providers without calling them, so building the injector creates none of the
   * dependencies.
   */
  public SettingsFragment_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.switchAccountUseCaseProvider = switchAccountUseCaseProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.additionalViewConfigUseCaseProvider = additionalViewConfigUseCaseProvider;
    this.settingsAnalyticsProvider = settingsAnalyticsProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<DataManager> mDataManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
    // Passes the arguments in constructor order. A parameter added or moved in one place must be
    // matched in the other.
    return new SettingsFragment_MembersInjector(mDataManagerProvider, analyticsProvider,
        logoutUseCaseProvider, switchAccountUseCaseProvider, changeRegionUseCaseProvider, additionalViewConfigUseCaseProvider, settingsAnalyticsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The check comes before any assignment, so a null instance fails at once with this message
    // and no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider's get() throws, the fields above it are
    // already set and the ones below keep their previous values.
    instance.mDataManager = mDataManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.logoutUseCase = logoutUseCaseProvider.get();
    instance.switchAccountUseCase = switchAccountUseCaseProvider.get();
    instance.changeRegionUseCase = changeRegionUseCaseProvider.get();
    instance.additionalViewConfigUseCase = additionalViewConfigUseCaseProvider.get();
    instance.settingsAnalytics = settingsAnalyticsProvider.get();
  }

  /**
   * These static injectors skip the null check, so a null instance fails with a plain
   * NullPointerException from the field access instead of the message above.
   */
  public static void injectMDataManager(SettingsFragment instance,
      Provider<DataManager> mDataManagerProvider) {
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectAnalytics(SettingsFragment instance,
      Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectLogoutUseCase(SettingsFragment instance,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    instance.logoutUseCase = logoutUseCaseProvider.get();
  }

  public static void injectSwitchAccountUseCase(SettingsFragment instance,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider) {
    instance.switchAccountUseCase = switchAccountUseCaseProvider.get();
  }

  public static void injectChangeRegionUseCase(SettingsFragment instance,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider) {
    instance.changeRegionUseCase = changeRegionUseCaseProvider.get();
  }

  public static void injectAdditionalViewConfigUseCase(SettingsFragment instance,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider) {
    instance.additionalViewConfigUseCase = additionalViewConfigUseCaseProvider.get();
  }

  /**
   * Sets only settingsAnalytics and leaves the other six fields untouched, for when a single field
   * needs replacing.
   */
  public static void injectSettingsAnalytics(SettingsFragment instance,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
    instance.settingsAnalytics = settingsAnalyticsProvider.get();
  }
}
