/*
 * Fills LegacySettingsFragment's seven injected fields from one provider each, implementing
 * Dagger's MembersInjector. The constructor or create stores the providers. injectMembers then
 * calls get on every provider and assigns the results in field declaration order. The static
 * inject methods each set a single field from a given provider. Direct field assignment works
 * because the fragment's fields are package-visible and this class is in the same package.
 */
package com.garrira.app.feature.settings.settings;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LegacySettingsFragment_MembersInjector implements MembersInjector<LegacySettingsFragment> {
  /**
   * Each provider is kept for the injector's lifetime and queried again on every injection, so a
   * scoped provider returns its shared instance while an unscoped one can supply a new object for
   * each fragment.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider;

  private final Provider<SettingsAnalytics> settingsAnalyticsProvider;

  public LegacySettingsFragment_MembersInjector(Provider<DataManager> mDataManagerProvider,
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

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<LegacySettingsFragment> create(
      Provider<DataManager> mDataManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
    return new LegacySettingsFragment_MembersInjector(mDataManagerProvider, analyticsProvider, logoutUseCaseProvider, switchAccountUseCaseProvider, changeRegionUseCaseProvider, additionalViewConfigUseCaseProvider, settingsAnalyticsProvider);
  }

  public static void injectMDataManager(LegacySettingsFragment instance,
      Provider<DataManager> mDataManagerProvider) {
    // Calls get once and stores the result; the other static inject methods follow the same
    // pattern for their own fields.
    instance.mDataManager = mDataManagerProvider.get();
  }

  public static void injectAnalytics(LegacySettingsFragment instance,
      Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  public static void injectLogoutUseCase(LegacySettingsFragment instance,
      Provider<LogoutUseCase> logoutUseCaseProvider) {
    instance.logoutUseCase = logoutUseCaseProvider.get();
  }

  public static void injectSwitchAccountUseCase(LegacySettingsFragment instance,
      Provider<SwitchAccountUseCase> switchAccountUseCaseProvider) {
    instance.switchAccountUseCase = switchAccountUseCaseProvider.get();
  }

  public static void injectChangeRegionUseCase(LegacySettingsFragment instance,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider) {
    instance.changeRegionUseCase = changeRegionUseCaseProvider.get();
  }

  public static void injectAdditionalViewConfigUseCase(LegacySettingsFragment instance,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider) {
    instance.additionalViewConfigUseCase = additionalViewConfigUseCaseProvider.get();
  }

  public static void injectSettingsAnalytics(LegacySettingsFragment instance,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
    instance.settingsAnalytics = settingsAnalyticsProvider.get();
  }

  @Override
  public void injectMembers(LegacySettingsFragment instance) {
    // A null fragment fails immediately with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws here, the fields assigned before it stay set and those after it stay
    // unset.
    instance.mDataManager = mDataManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.logoutUseCase = logoutUseCaseProvider.get();
    instance.switchAccountUseCase = switchAccountUseCaseProvider.get();
    instance.changeRegionUseCase = changeRegionUseCaseProvider.get();
    instance.additionalViewConfigUseCase = additionalViewConfigUseCaseProvider.get();
    instance.settingsAnalytics = settingsAnalyticsProvider.get();
  }
}
