/*
 * Builds the application's object graph: a Builder collects module instances, build() fills in
 * defaults and calls the private constructor, and initialize() wires one Provider field per
 * dependency. Wiring is lazy, because initialize only chains factories together and an object is
 * built the first time a public accessor calls get() on its provider, pulling its dependencies
 * through the same fields. Providers wrapped in DoubleCheck.provider hand out one cached instance
 * per component, while the unwrapped ones defer to their factory on every call. Because each
 * factory captures the provider fields passed to it, initialize must assign every field before a
 * later line passes it on.
 */
package com.garrira.app.injection.component;

import android.app.Application;
import android.content.Context;

import com.ixrovik.belredex.comms.BelreDex;
import com.garrira.app.common.analytics.data.encryption.EncryptionAgent;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.DataManager_Factory;
import com.garrira.app.common.data.RegionRepository;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.common.data.sqlite.Database;
import com.garrira.app.common.data.sqlite.Database_Factory;
import com.garrira.app.common.data.sqlite.EncryptionService;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper_Factory;
import com.garrira.app.common.domain.FeatureManager;
import com.garrira.app.common.domain.FeatureManager_Factory;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.common.injection.module.CommonModule;
import com.garrira.app.common.injection.module.CommonModule_ProvideAdditionalConfigUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideAnalyticsFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideBaseUrlRepositoryFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideBasicApiFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideChangeRegionUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideDeviceSetupTimingFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideEncryptionAgentFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideEncryptionServiceFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideForgotUsernamePasswordTryUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideGetRegionListUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideGetVersionNumberUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideIsEmailClientAvailableUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideIsNetworkConnectedUseCaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvidePhysiologicalDataServiceFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvidePreferencesHelperFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideRegionRepositoryFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideRetrofit$GarriRa_releaseFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideScheduleServiceFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideBelreDexDataServiceFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideBelredexFactory;
import com.garrira.app.common.injection.module.CommonModule_ProvideStringResourceProviderFactory;
import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorStorage;
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.BiometricAuthRepository;
import com.garrira.app.feature.auth.common.data.SocialAccountRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RefreshCredentialsUserCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase;
import com.garrira.app.feature.auth.common.data.network.AuthApi;
import com.garrira.app.feature.auth.common.data.network.UsersApi;
import com.garrira.app.feature.auth.common.injection.module.AuthModule;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAccountRepositoryFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAssignGroupCodeUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAuthAnalytics$GarriRa_releaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAuthApiFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAuthRepositoryFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAuthenticatorAgentFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideAuthenticatorStorageFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideBiometricAuthUserCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideBiometricRepositoryFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideChangePasswordUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideDissociateSocialUserUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideEulaRepositoryFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideGetDefaultRegionUseCase$GarriRa_releaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideGetPatientEmailIdUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideGetSocialUsersUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideIsAnyAccountActivatedUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideLastSeenEulaUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideLoginWithEmailUsecaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideLogoutUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideRefreshCredentialsUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideRegisterCodeUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideResetPasswordUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideSelfRegisterApiFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideSelfRegistrationRepositoryFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideSetPasswordUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideSocialAccountRepositoryFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideSwitchAccountUseCaseFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthModule_ProvideUsersApiFactory;
import com.garrira.app.feature.auth.groupcode.domain.usecase.contract.AssignGroupCodeUseCase;
import com.garrira.app.feature.auth.legal.data.EulaRepository;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;
import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase;
import com.garrira.app.feature.dashboard.common.analytics.DashboardAnalytics;
import com.garrira.app.feature.dashboard.common.analytics.DashboardAnalytics_Factory;
import com.garrira.app.feature.dashboard.common.injection.DashboardModule;
import com.garrira.app.feature.dashboard.common.injection.DashboardModule_ProvideDashboardPresenterFactory;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupTimingProvider;
import com.garrira.app.feature.manuallog.common.analytics.ManualLogAnalytics;
import com.garrira.app.feature.manuallog.common.analytics.ManualLogAnalytics_Factory;
import com.garrira.app.feature.manuallog.common.injection.ManualLogModule;
import com.garrira.app.feature.manuallog.common.injection.ManualLogModule_ProvideManualLogPresenterFactory;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics_Factory;
import com.garrira.app.feature.prescription.common.injection.PrescriptionModule;
import com.garrira.app.feature.prescription.common.injection.PrescriptionModule_ProvidePrescriptionSetupPresenterFactory;
import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter;
import com.garrira.app.feature.register.SelfRegistrationRepository;
import com.garrira.app.feature.register.data.network.SelfRegisterApi;
import com.garrira.app.feature.reminder.common.analytics.ReminderAnalytics;
import com.garrira.app.feature.reminder.common.analytics.ReminderAnalytics_Factory;
import com.garrira.app.feature.reminder.common.injection.ReminderModule;
import com.garrira.app.feature.reminder.common.injection.ReminderModule_ProvideReminderPresenterFactory;
import com.garrira.app.feature.reminder.data.contract.ScheduleService;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager;
import com.garrira.app.feature.reminder.domain.ReminderScheduleManager_Factory;
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.changepassword.ChangePasswordModule;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.app.feature.sync.data.BelreDexDataService;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.common.injection.module.UsageModule;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideGetMedicationReportFileUseCaseFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideGetUsageReportUseCaseFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideUsageAnalyticsFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideUsageApiFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideUsageNetworkAgentFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideUsageRepositoryFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageModule_ProvideUsageStorageAgentFactory;
import com.garrira.app.feature.usage.common.network.UsageApi;
import com.garrira.app.feature.usage.common.network.UsageNetworkAgent;
import com.garrira.app.feature.usage.common.storage.UsageStorageAgent;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase;
import com.garrira.app.injection.module.ApplicationModule;
import com.garrira.app.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.garrira.app.injection.module.ApplicationModule_ProvideContextFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import retrofit2.Retrofit;

/**
 * Each public accessor is a single get() on a matching Provider field, so scoping and construction
 * order are decided entirely in initialize. Components built by separate Builder.build() calls
 * keep separate caches, so a cached object is shared only among callers holding the same
 * component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AdditionalViewConfigUseCase> provideAdditionalConfigUseCaseProvider;

  private Provider<ChangeRegionUseCase> provideChangeRegionUseCaseProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<IsNetworkConnectedUseCase> provideIsNetworkConnectedUseCaseProvider;

  private Provider<ForgotUsernamePasswordTryUseCase>
      provideForgotUsernamePasswordTryUseCaseProvider;

  private Provider<IsEmailClientAvailableUseCase> provideIsEmailClientAvailableUseCaseProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<EncryptionAgent> provideEncryptionAgentProvider;

  private Provider<EncryptionService> provideEncryptionServiceProvider;

  /**
   * Left unwrapped, so each get() defers to the application module's context factory. It is the
   * most widely passed input, feeding the encryption service, database, analytics, authenticator
   * storage and agent, usage storage agent, string resources, the network and email checks and the
   * schedule service.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Database> databaseProvider;

  /**
   * Passed to five consumers: the account repository, authenticator storage, auth repository,
   * physiological data service and data manager. Because this provider is unwrapped, those
   * consumers are not guaranteed to receive one common helper instance.
   */
  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<AuthenticatorStorage> provideAuthenticatorStorageProvider;

  private Provider<BaseUrlRepository> provideBaseUrlRepositoryProvider;

  private Provider<AccountRepository> provideAccountRepositoryProvider;

  private Provider<AuthenticatorAgent> provideAuthenticatorAgentProvider;

  private Provider<RegionRepository> provideRegionRepositoryProvider;

  /**
   * The single Retrofit provider behind every HTTP interface here: the usage, basic, auth,
   * self-register and users API factories all take this field.
   */
  private Provider<Retrofit> provideRetrofit$GarriRa_releaseProvider;

  private Provider<UsageApi> provideUsageApiProvider;

  private Provider<UsageNetworkAgent> provideUsageNetworkAgentProvider;

  private Provider<UsageStorageAgent> provideUsageStorageAgentProvider;

  private Provider<UsageRepository> provideUsageRepositoryProvider;

  private Provider<GetUsageReportUseCase> provideGetUsageReportUseCaseProvider;

  private Provider<AuthApi> provideAuthApiProvider;

  private Provider<BaseApi> provideBasicApiProvider;

  private Provider<BelreDex> provideBelredexProvider;

  private Provider<BelreDexDataService> provideBelreDexDataServiceProvider;

  private Provider<FeatureManager> featureManagerProvider;

  private Provider<StringResourceProvider> provideStringResourceProvider;

  private Provider<AuthRepository> provideAuthRepositoryProvider;

  private Provider<RefreshCredentialsUserCase> provideRefreshCredentialsUseCaseProvider;

  private Provider<PhysiologicalDataService> providePhysiologicalDataServiceProvider;

  private Provider<DashboardAnalytics> dashboardAnalyticsProvider;

  private Provider<DashboardPresenter> provideDashboardPresenterProvider;

  private Provider<PrescriptionSetupAnalytics> prescriptionSetupAnalyticsProvider;

  private Provider<PrescriptionSetupPresenter> providePrescriptionSetupPresenterProvider;

  private Provider<ReminderAnalytics> reminderAnalyticsProvider;

  private Provider<AppReminderPresenter> provideReminderPresenterProvider;

  private Provider<ManualLogAnalytics> manualLogAnalyticsProvider;

  private Provider<ManualLogPresenter> provideManualLogPresenterProvider;

  private Provider<LoginWithEmailUsecase> provideLoginWithEmailUsecaseProvider;

  private Provider<BiometricAuthRepository> provideBiometricRepositoryProvider;

  private Provider<BiometricAuthUserCase> provideBiometricAuthUserCaseProvider;

  private Provider<AuthAnalytics> provideAuthAnalytics$GarriRa_releaseProvider;

  /**
   * The usage report use case, the reminder schedule manager and all four presenters take this
   * provider, so it must be assigned before any of them.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<UsageAnalytics> provideUsageAnalyticsProvider;

  private Provider<GetMedicationReportFileUseCase> provideGetMedicationReportFileUseCaseProvider;

  private Provider<GetDefaultRegionUseCase> provideGetDefaultRegionUseCase$GarriRa_releaseProvider;

  private Provider<GetPatientEmailIdUseCase> provideGetPatientEmailIdUseCaseProvider;

  private Provider<LogoutUseCase> provideLogoutUseCaseProvider;

  private Provider<SetPasswordUseCase> provideSetPasswordUseCaseProvider;

  private Provider<ResetPasswordUseCase> provideResetPasswordUseCaseProvider;

  private Provider<ChangePasswordUseCase> provideChangePasswordUseCaseProvider;

  private Provider<EulaRepository> provideEulaRepositoryProvider;

  private Provider<SwitchAccountUseCase> provideSwitchAccountUseCaseProvider;

  private Provider<LastSeenEulaUseCase> provideLastSeenEulaUseCaseProvider;

  private Provider<SelfRegisterApi> provideSelfRegisterApiProvider;

  private Provider<SelfRegistrationRepository> provideSelfRegistrationRepositoryProvider;

  private Provider<RegisterUseCase> provideRegisterCodeUseCaseProvider;

  private Provider<IsAnyAccountActivatedUseCase> provideIsAnyAccountActivatedUseCaseProvider;

  private Provider<AssignGroupCodeUseCase> provideAssignGroupCodeUseCaseProvider;

  private Provider<UsersApi> provideUsersApiProvider;

  private Provider<SocialAccountRepository> provideSocialAccountRepositoryProvider;

  private Provider<GetSocialUsersUseCase> provideGetSocialUsersUseCaseProvider;

  private Provider<DissociateSocialUsersUseCase> provideDissociateSocialUserUseCaseProvider;

  private Provider<GetRegionListUseCase> provideGetRegionListUseCaseProvider;

  private Provider<GetVersionNumberUseCase> provideGetVersionNumberUseCaseProvider;

  private Provider<ReminderScheduleManager> reminderScheduleManagerProvider;

  private Provider<ScheduleService> provideScheduleServiceProvider;

  private Provider<DeviceSetupTimingProvider> provideDeviceSetupTimingProvider;

  /**
   * Read only by application(). No other factory in initialize takes it, so assigning it last
   * affects nothing else.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Private so that components come only from Builder.build(), which has already replaced every
   * missing optional module with a default. The builder is not kept after initialize returns, so
   * later setter calls on it do not reach this component.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder. Only applicationModule must be set before build(); the other
   * modules default.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each provider field exactly once, in dependency order. No get() is called here, so
   * nothing is constructed yet. The order matters because each create(...) captures the field
   * values passed to it, and a field read before its own assignment is still null.
   */
  private void initialize(final Builder builder) {
    // Assigned first because ten later factories take the context provider. It is not
    // DoubleCheck-wrapped, so the application module decides whether repeated calls share one
    // Context.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(
        builder.applicationModule);
    // DoubleCheck.provider caches the first successful get() result for the life of this component
    // and synchronizes that first construction. If construction throws, nothing is cached and the
    // next get() tries again. Preferences come early because the base URL, region,
    // forgot-username, feature manager, auth, biometric, additional-config and EULA wiring all
    // take them.
    this.providePreferencesHelperProvider = DoubleCheck.provider(
        CommonModule_ProvidePreferencesHelperFactory.create(builder.commonModule));
    // Needs only preferences, so it can follow them directly. The authenticator agent, Retrofit,
    // change-region and switch-account wiring take it later.
    this.provideBaseUrlRepositoryProvider = DoubleCheck.provider(CommonModule_ProvideBaseUrlRepositoryFactory
        .create(builder.commonModule, providePreferencesHelperProvider));
    // Takes the context and is wrapped, so the database below reuses one encryption service.
    this.provideEncryptionServiceProvider = DoubleCheck.provider(
        CommonModule_ProvideEncryptionServiceFactory.create(builder.commonModule, provideContextProvider));
    // Captures both the context and the encryption service provider. No accessor returns the
    // database, so it is reached only through the helper provider below.
    this.databaseProvider = DoubleCheck.provider(Database_Factory.create(provideContextProvider,
        provideEncryptionServiceProvider));
    // This one is not wrapped in DoubleCheck.provider, unlike the database it takes. Changing the wrapping here
    // changes which instances callers of databaseHelper() receive.
    this.databaseHelperProvider = DatabaseHelper_Factory.create(databaseProvider);
    // Reads the helper provider assigned just above; moving this line higher would hand the
    // factory a null provider. The cached repository is later passed to the authenticator agent
    // and to the patient email, logout, switch-account and activated-account wiring.
    this.provideAccountRepositoryProvider = DoubleCheck.provider(
        AuthModule_ProvideAccountRepositoryFactory.create(builder.authModule, databaseHelperProvider));
    // BelreDex and the encryption agent take only the module. They are placed here because the
    // BelreDex data service and analytics below consume them.
    this.provideBelredexProvider = DoubleCheck.provider(
        CommonModule_ProvideBelredexFactory.create(builder.commonModule));
    // Analytics takes this provider, so it must be assigned first. encryptionAgent() returns this
    // same cached agent.
    this.provideEncryptionAgentProvider = DoubleCheck.provider(
        CommonModule_ProvideEncryptionAgentFactory.create(builder.commonModule));
    // Cached once. Besides the BelreDex data service it feeds usage analytics, auth analytics and
    // the four feature analytics factories at the end of this method, so all of them are built
    // over one Analytics provider.
    this.provideAnalyticsProvider = DoubleCheck.provider(CommonModule_ProvideAnalyticsFactory.create(
        builder.commonModule, provideContextProvider, provideEncryptionAgentProvider));
    // The BelreDex data service needs both BelreDex and analytics, so both must be assigned
    // before this line.
    this.provideBelreDexDataServiceProvider = DoubleCheck.provider(
        CommonModule_ProvideBelreDexDataServiceFactory.create(builder.commonModule,
            provideBelredexProvider, provideAnalyticsProvider));
    // The region repository depends on the BelreDex data service. That is why it follows the
    // block above rather than sitting beside the base URL repository.
    this.provideRegionRepositoryProvider = DoubleCheck.provider(
        CommonModule_ProvideRegionRepositoryFactory.create(builder.commonModule,
            providePreferencesHelperProvider, provideBelreDexDataServiceProvider));
    // Takes the context and the helper, both already assigned. The authenticator agent below is
    // its only consumer in this method.
    this.provideAuthenticatorStorageProvider = DoubleCheck.provider(
        AuthModule_ProvideAuthenticatorStorageFactory.create(builder.authModule, provideContextProvider,
            databaseHelperProvider));
    // Placed before the authenticator agent, which takes it as its last argument.
    // getForgotUsernamePasswordTryUseCase() returns the same cached instance this provider yields
    // to the agent.
    this.provideForgotUsernamePasswordTryUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideForgotUsernamePasswordTryUseCaseFactory.create(builder.commonModule,
            providePreferencesHelperProvider));
    // Waits for six inputs: context, base URL repository, account repository, region repository,
    // authenticator storage and the forgot-username use case. Because the region repository comes
    // out of the BelreDex block, this line cannot move above it.
    this.provideAuthenticatorAgentProvider = DoubleCheck.provider(
        AuthModule_ProvideAuthenticatorAgentFactory.create(builder.authModule, provideContextProvider,
            provideBaseUrlRepositoryProvider, provideAccountRepositoryProvider,
            provideRegionRepositoryProvider, provideAuthenticatorStorageProvider,
            provideForgotUsernamePasswordTryUseCaseProvider));
    // Takes the authenticator agent and the base URL repository. A first get() on any API provider
    // below can therefore walk the whole chain: Retrofit, the agent, the account repository,
    // helper, database and encryption service, and the region repository with its BelreDex data
    // service, BelreDex and analytics.
    this.provideRetrofit$GarriRa_releaseProvider = DoubleCheck.provider(
        CommonModule_ProvideRetrofit$GarriRa_releaseFactory.create(builder.commonModule,
            provideAuthenticatorAgentProvider, provideBaseUrlRepositoryProvider));
    // Built from the shared Retrofit provider. usageApi() exposes the same cached interface that
    // the network agent below receives.
    this.provideUsageApiProvider = DoubleCheck.provider(UsageModule_ProvideUsageApiFactory
        .create(builder.usageModule, provideRetrofit$GarriRa_releaseProvider));
    this.provideUsageNetworkAgentProvider = DoubleCheck.provider(
        UsageModule_ProvideUsageNetworkAgentFactory.create(builder.usageModule, provideUsageApiProvider));
    // Needs only the context and not Retrofit. It must still precede the usage repository, which
    // takes both usage agents.
    this.provideUsageStorageAgentProvider = DoubleCheck.provider(UsageModule_ProvideUsageStorageAgentFactory
        .create(builder.usageModule, provideContextProvider));
    // Combines the network and storage agents. usageDataProvider(), the usage report use case and
    // the medication report file use case all get this one cached repository.
    this.provideUsageRepositoryProvider = DoubleCheck.provider(UsageModule_ProvideUsageRepositoryFactory
        .create(builder.usageModule, provideUsageNetworkAgentProvider,
            provideUsageStorageAgentProvider));
    // The basic API is taken by the auth repository, the self-registration repository and the data
    // manager, all assigned further down.
    this.provideBasicApiProvider = DoubleCheck.provider(
        CommonModule_ProvideBasicApiFactory.create(builder.commonModule,
            provideRetrofit$GarriRa_releaseProvider));
    // Comes before the auth repository and the data manager, which both take it.
    this.provideAuthApiProvider = DoubleCheck.provider(AuthModule_ProvideAuthApiFactory
        .create(builder.authModule, provideRetrofit$GarriRa_releaseProvider));
    // Not wrapped in DoubleCheck.provider. It only reads preferences and is handed straight to the data manager.
    this.featureManagerProvider = FeatureManager_Factory.create(providePreferencesHelperProvider);
    // Depends on the region repository, base URL repository and authenticator agent. The data
    // manager below takes it, so it must stay above that line.
    this.provideChangeRegionUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideChangeRegionUseCaseFactory.create(builder.commonModule,
            provideRegionRepositoryProvider, provideBaseUrlRepositoryProvider,
            provideAuthenticatorAgentProvider));
    // Gathers five inputs: basic API, auth API, helper, preferences and authenticator agent. Nine
    // later wirings take this repository: refresh credentials, login, logout, set, reset and
    // change password, switch account, group code and social users.
    this.provideAuthRepositoryProvider = DoubleCheck.provider(AuthModule_ProvideAuthRepositoryFactory
        .create(builder.authModule, provideBasicApiProvider, provideAuthApiProvider,
            databaseHelperProvider, providePreferencesHelperProvider,
            provideAuthenticatorAgentProvider));
    // Takes only the auth repository. It sits here because the data manager needs it.
    this.provideRefreshCredentialsUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideRefreshCredentialsUseCaseFactory.create(builder.authModule,
            provideAuthRepositoryProvider));
    // Takes the helper. Its only consumer here is the additional-config use case below.
    this.providePhysiologicalDataServiceProvider = DoubleCheck.provider(
        CommonModule_ProvidePhysiologicalDataServiceFactory.create(builder.commonModule,
            databaseHelperProvider));
    // Needs the BelreDex data service, the physiological data service and preferences. The data
    // manager below takes the result.
    this.provideAdditionalConfigUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideAdditionalConfigUseCaseFactory.create(builder.commonModule,
            provideBelreDexDataServiceProvider, providePhysiologicalDataServiceProvider,
            providePreferencesHelperProvider));
    // Needs nine providers: basic API, auth API, preferences, helper, BelreDex data service,
    // feature manager, change-region, refresh-credentials and additional-config use cases. Each
    // must be assigned above. A first dataManager() call may construct most of the network and
    // auth graph on the calling thread.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(provideBasicApiProvider,
        provideAuthApiProvider, providePreferencesHelperProvider, databaseHelperProvider,
        provideBelreDexDataServiceProvider, featureManagerProvider,
        provideChangeRegionUseCaseProvider, provideRefreshCredentialsUseCaseProvider,
        provideAdditionalConfigUseCaseProvider));
    // Takes both the data manager and the usage repository, so it follows both.
    this.provideGetUsageReportUseCaseProvider = DoubleCheck.provider(
        UsageModule_ProvideGetUsageReportUseCaseFactory.create(builder.usageModule, dataManagerProvider,
            provideUsageRepositoryProvider));
    // Needs only the usage repository. Unlike the report use case, it does not take the data
    // manager.
    this.provideGetMedicationReportFileUseCaseProvider = DoubleCheck.provider(
        UsageModule_ProvideGetMedicationReportFileUseCaseFactory.create(builder.usageModule,
            provideUsageRepositoryProvider));
    // Takes only the auth module, so its position carries no ordering constraint.
    // getRegionUseCase() is its only reader.
    this.provideGetDefaultRegionUseCase$GarriRa_releaseProvider = DoubleCheck.provider(
        AuthModule_ProvideGetDefaultRegionUseCase$GarriRa_releaseFactory.create(builder.authModule));
    // Wraps the shared Analytics provider and is cached, so usageAnalytics() returns one instance
    // per component.
    this.provideUsageAnalyticsProvider = DoubleCheck.provider(UsageModule_ProvideUsageAnalyticsFactory
        .create(builder.usageModule, provideAnalyticsProvider));
    // Built on the account repository assigned near the top. getPatientEmailIdUseCase() is its
    // only reader.
    this.provideGetPatientEmailIdUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideGetPatientEmailIdUseCaseFactory.create(builder.authModule,
            provideAccountRepositoryProvider));
    // Must precede the social-users and region-list use cases, which take it.
    this.provideStringResourceProvider = DoubleCheck.provider(
        CommonModule_ProvideStringResourceProviderFactory.create(builder.commonModule,
            provideContextProvider));
    // Needs only the context. Nothing else in this method takes it, so isNetworkConnectedUseCase()
    // is the only way to reach it.
    this.provideIsNetworkConnectedUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideIsNetworkConnectedUseCaseFactory.create(builder.commonModule,
            provideContextProvider));
    // Takes only the auth repository. It shares that cached repository with the other auth use
    // cases.
    this.provideLoginWithEmailUsecaseProvider = DoubleCheck.provider(
        AuthModule_ProvideLoginWithEmailUsecaseFactory.create(builder.authModule,
            provideAuthRepositoryProvider));
    // Takes preferences. The biometric auth use case below takes this repository, and
    // biometricRepository() returns the same cached instance.
    this.provideBiometricRepositoryProvider = DoubleCheck.provider(
        AuthModule_ProvideBiometricRepositoryFactory.create(builder.authModule,
            providePreferencesHelperProvider));
    this.provideBiometricAuthUserCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideBiometricAuthUserCaseFactory.create(builder.authModule,
            provideBiometricRepositoryProvider));
    // Auth analytics is taken by both the logout and the switch-account use cases, so it must come
    // before both.
    this.provideAuthAnalytics$GarriRa_releaseProvider = DoubleCheck.provider(
        AuthModule_ProvideAuthAnalytics$GarriRa_releaseFactory.create(builder.authModule,
            provideAnalyticsProvider));
    // Takes three providers: the auth repository, auth analytics and the account repository.
    this.provideLogoutUseCaseProvider = DoubleCheck.provider(AuthModule_ProvideLogoutUseCaseFactory.create(
        builder.authModule, provideAuthRepositoryProvider, provideAuthAnalytics$GarriRa_releaseProvider,
        provideAccountRepositoryProvider));
    // The set, reset and change password use cases each take only the auth repository, so their
    // order among themselves is free.
    this.provideSetPasswordUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideSetPasswordUseCaseFactory.create(builder.authModule,
            provideAuthRepositoryProvider));
    this.provideResetPasswordUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideResetPasswordUseCaseFactory.create(builder.authModule,
            provideAuthRepositoryProvider));
    this.provideChangePasswordUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideChangePasswordUseCaseFactory.create(builder.authModule,
            provideAuthRepositoryProvider));
    // Takes preferences. It must precede switch-account and last-seen-EULA, which both take it.
    this.provideEulaRepositoryProvider = DoubleCheck.provider(AuthModule_ProvideEulaRepositoryFactory
        .create(builder.authModule, providePreferencesHelperProvider));
    // The widest auth wiring after the authenticator agent: account, region, auth, EULA and base
    // URL repositories plus auth analytics, all assigned above.
    this.provideSwitchAccountUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideSwitchAccountUseCaseFactory.create(builder.authModule,
            provideAccountRepositoryProvider, provideRegionRepositoryProvider,
            provideAuthRepositoryProvider, provideEulaRepositoryProvider,
            provideBaseUrlRepositoryProvider, provideAuthAnalytics$GarriRa_releaseProvider));
    this.provideLastSeenEulaUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideLastSeenEulaUseCaseFactory.create(builder.authModule, provideEulaRepositoryProvider));
    // Another interface built from the shared Retrofit provider. The self-registration repository
    // below takes it together with the basic API.
    this.provideSelfRegisterApiProvider = DoubleCheck.provider(AuthModule_ProvideSelfRegisterApiFactory
        .create(builder.authModule, provideRetrofit$GarriRa_releaseProvider));
    this.provideSelfRegistrationRepositoryProvider = DoubleCheck.provider(
        AuthModule_ProvideSelfRegistrationRepositoryFactory.create(builder.authModule,
            provideSelfRegisterApiProvider, provideBasicApiProvider));
    // registerCodeUseCase() returns this. Its only input is the self-registration repository.
    this.provideRegisterCodeUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideRegisterCodeUseCaseFactory.create(builder.authModule,
            provideSelfRegistrationRepositoryProvider));
    this.provideIsAnyAccountActivatedUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideIsAnyAccountActivatedUseCaseFactory.create(builder.authModule,
            provideAccountRepositoryProvider));
    this.provideAssignGroupCodeUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideAssignGroupCodeUseCaseFactory.create(builder.authModule,
            provideAuthRepositoryProvider));
    // Built from the shared Retrofit provider and taken only by the social account repository.
    this.provideUsersApiProvider = DoubleCheck.provider(AuthModule_ProvideUsersApiFactory
        .create(builder.authModule, provideRetrofit$GarriRa_releaseProvider));
    this.provideSocialAccountRepositoryProvider = DoubleCheck.provider(
        AuthModule_ProvideSocialAccountRepositoryFactory.create(builder.authModule,
            provideUsersApiProvider));
    // Takes the social account repository, string resources and the auth repository, all assigned
    // above.
    this.provideGetSocialUsersUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideGetSocialUsersUseCaseFactory.create(builder.authModule,
            provideSocialAccountRepositoryProvider, provideStringResourceProvider,
            provideAuthRepositoryProvider));
    // Shares the cached social account repository with the get-social-users use case.
    this.provideDissociateSocialUserUseCaseProvider = DoubleCheck.provider(
        AuthModule_ProvideDissociateSocialUserUseCaseFactory.create(builder.authModule,
            provideSocialAccountRepositoryProvider));
    this.provideGetRegionListUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideGetRegionListUseCaseFactory.create(builder.commonModule,
            provideStringResourceProvider));
    this.provideIsEmailClientAvailableUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideIsEmailClientAvailableUseCaseFactory.create(builder.commonModule,
            provideContextProvider));
    // Its only input is the BelreDex data service. A first getVersionNumberUseCase() call can
    // therefore also build BelreDex, analytics and the encryption agent.
    this.provideGetVersionNumberUseCaseProvider = DoubleCheck.provider(
        CommonModule_ProvideGetVersionNumberUseCaseFactory.create(builder.commonModule,
            provideBelreDexDataServiceProvider));
    // Needs only the context. The reminder schedule manager is its only consumer here.
    this.provideScheduleServiceProvider = DoubleCheck.provider(
        CommonModule_ProvideScheduleServiceFactory.create(builder.commonModule, provideContextProvider));
    // Combines the schedule service with the data manager, so it has to follow both.
    this.reminderScheduleManagerProvider = DoubleCheck.provider(
        ReminderScheduleManager_Factory.create(provideScheduleServiceProvider, dataManagerProvider));
    // Takes only the common module, with no ordering constraint.
    this.provideDeviceSetupTimingProvider = DoubleCheck.provider(
        CommonModule_ProvideDeviceSetupTimingFactory.create(builder.commonModule));
    // The analytics and presenter providers from here on are not wrapped in DoubleCheck.provider. Each presenter
    // factory takes the data manager and its matching analytics provider, so each analytics line
    // must stay directly above its presenter.
    this.dashboardAnalyticsProvider = DashboardAnalytics_Factory
        .create(provideAnalyticsProvider);
    // dashboardPresenter() calls this provider directly. The presenter factory gets the data
    // manager and a dashboard analytics provider built over the shared Analytics provider.
    this.provideDashboardPresenterProvider = DashboardModule_ProvideDashboardPresenterFactory
        .create(builder.dashboardModule, dataManagerProvider, dashboardAnalyticsProvider);
    this.prescriptionSetupAnalyticsProvider = PrescriptionSetupAnalytics_Factory
        .create(provideAnalyticsProvider);
    this.providePrescriptionSetupPresenterProvider = PrescriptionModule_ProvidePrescriptionSetupPresenterFactory
        .create(builder.prescriptionModule, dataManagerProvider,
            prescriptionSetupAnalyticsProvider);
    this.reminderAnalyticsProvider = ReminderAnalytics_Factory
        .create(provideAnalyticsProvider);
    this.provideReminderPresenterProvider = ReminderModule_ProvideReminderPresenterFactory
        .create(builder.reminderModule, dataManagerProvider, reminderAnalyticsProvider);
    this.manualLogAnalyticsProvider = ManualLogAnalytics_Factory
        .create(provideAnalyticsProvider);
    this.provideManualLogPresenterProvider = ManualLogModule_ProvideManualLogPresenterFactory
        .create(builder.manualLogModule, dataManagerProvider, manualLogAnalyticsProvider);
    // Last because nothing depends on it. Like the context provider, it is unwrapped and reads
    // only the application module.
    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(
        builder.applicationModule);
  }

  @Override
  public Application application() {
    // Unwrapped provider, so each call asks the application module's factory again.
    return provideApplicationProvider.get();
  }

  @Override
  public Context context() {
    // Also unwrapped. Whether two calls return the same Context is up to the application module.
    return provideContextProvider.get();
  }

  @Override
  public DataManager dataManager() {
    // The first call may construct the data manager's nine dependencies. Later calls return the
    // cached instance.
    return dataManagerProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    // Returns the cached helper, the same one every preferences-backed factory in this component
    // was given through this provider.
    return providePreferencesHelperProvider.get();
  }

  @Override
  public EncryptionAgent encryptionAgent() {
    return provideEncryptionAgentProvider.get();
  }

  @Override
  public BaseUrlRepository baseUrlRepository() {
    // Returns the cached repository that Retrofit, the authenticator agent, the change-region and
    // switch-account use cases also take.
    return provideBaseUrlRepositoryProvider.get();
  }

  @Override
  public RegionRepository regionRepository() {
    // Cached region repository. Reaching it for the first time can build the BelreDex data
    // service, BelreDex, analytics and the encryption agent.
    return provideRegionRepositoryProvider.get();
  }

  @Override
  public GetUsageReportUseCase getUsageReportUseCase() {
    // Depends on both the data manager and the usage repository, so a first call can start both
    // chains.
    return provideGetUsageReportUseCaseProvider.get();
  }

  @Override
  public Analytics analytics() {
    return provideAnalyticsProvider.get();
  }

  @Override
  public UsageApi usageApi() {
    // Reaching the usage API builds Retrofit first, which can pull in the authenticator agent
    // chain.
    return provideUsageApiProvider.get();
  }

  @Override
  public ChangeRegionUseCase changeRegionUseCase() {
    // Returns the same cached use case that the data manager was wired with.
    return provideChangeRegionUseCaseProvider.get();
  }

  @Override
  public IsNetworkConnectedUseCase isNetworkConnectedUseCase() {
    return provideIsNetworkConnectedUseCaseProvider.get();
  }

  @Override
  public IsEmailClientAvailableUseCase isEmailClientAvailableUseCase() {
    return provideIsEmailClientAvailableUseCaseProvider.get();
  }

  /**
   * Returns the cached UsageRepository under this accessor name.
   */
  @Override
  public UsageRepository usageDataProvider() {
    return provideUsageRepositoryProvider.get();
  }

  @Override
  public AuthRepository authRepository() {
    // The cached auth repository shared by the nine auth use cases wired in initialize.
    return provideAuthRepositoryProvider.get();
  }

  @Override
  public GetVersionNumberUseCase getVersionNumberUseCase() {
    return provideGetVersionNumberUseCaseProvider.get();
  }

  @Override
  public AccountRepository accountRepository() {
    // Cached account repository, also taken by the authenticator agent and several auth use cases.
    return provideAccountRepositoryProvider.get();
  }

  @Override
  public LoginWithEmailUsecase loginWithEmailUsecase() {
    return provideLoginWithEmailUsecaseProvider.get();
  }

  /**
   * The reminder presenter provider is not wrapped in DoubleCheck.provider. Whether repeated calls return the
   * same presenter depends on that factory alone.
   */
  @Override
  public AppReminderPresenter appReminderPresenter() {
    return provideReminderPresenterProvider.get();
  }

  @Override
  public AdditionalViewConfigUseCase getAdditionalConfigUseCase() {
    // Cached use case built over the BelreDex data service, the physiological data service and
    // preferences; the data manager takes the same instance.
    return provideAdditionalConfigUseCaseProvider.get();
  }

  @Override
  public PrescriptionSetupPresenter prescriptionSetupPresenter() {
    return providePrescriptionSetupPresenterProvider.get();
  }

  @Override
  public ManualLogPresenter manualLogPresenter() {
    return provideManualLogPresenterProvider.get();
  }

  @Override
  public BelreDex belredex() {
    // Cached BelreDex instance, the same one the BelreDex data service was wired with.
    return provideBelredexProvider.get();
  }

  @Override
  public DashboardPresenter dashboardPresenter() {
    return provideDashboardPresenterProvider.get();
  }

  @Override
  public BiometricAuthRepository biometricRepository() {
    return provideBiometricRepositoryProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    // The same Retrofit instance that every API provider in this component was created from.
    return provideRetrofit$GarriRa_releaseProvider.get();
  }

  @Override
  public BiometricAuthUserCase biometricAuthUseCase() {
    // Cached use case over the biometric repository that biometricRepository() returns.
    return provideBiometricAuthUserCaseProvider.get();
  }

  /**
   * Backed by a provider that is not wrapped in DoubleCheck.provider. Callers that need to share state should not
   * assume they get the same helper instance as other callers.
   */
  @Override
  public DatabaseHelper databaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public AuthAnalytics authAnalytics() {
    // The cached auth analytics that logout and switch-account were also wired with.
    return provideAuthAnalytics$GarriRa_releaseProvider.get();
  }

  @Override
  public GetMedicationReportFileUseCase getMedicationReportFileUseCase() {
    return provideGetMedicationReportFileUseCaseProvider.get();
  }

  @Override
  public UsageAnalytics usageAnalytics() {
    return provideUsageAnalyticsProvider.get();
  }

  @Override
  public BaseApi baseApi() {
    return provideBasicApiProvider.get();
  }

  @Override
  public BelreDexDataService belreDexDataService() {
    // Cached data service, taken by the region repository, additional config, version number and
    // data manager wiring.
    return provideBelreDexDataServiceProvider.get();
  }

  @Override
  public ForgotUsernamePasswordTryUseCase getForgotUsernamePasswordTryUseCase() {
    return provideForgotUsernamePasswordTryUseCaseProvider.get();
  }

  @Override
  public StringResourceProvider stringResourceProvider() {
    return provideStringResourceProvider.get();
  }

  @Override
  public AuthenticatorStorage authenticatorStorage() {
    // Cached storage, the same instance the authenticator agent receives.
    return provideAuthenticatorStorageProvider.get();
  }

  @Override
  public AuthenticatorAgent authenticator() {
    // Cached agent. The first call can build its six inputs if none has been built yet.
    return provideAuthenticatorAgentProvider.get();
  }

  @Override
  public GetDefaultRegionUseCase getRegionUseCase() {
    return provideGetDefaultRegionUseCase$GarriRa_releaseProvider.get();
  }

  @Override
  public GetPatientEmailIdUseCase getPatientEmailIdUseCase() {
    return provideGetPatientEmailIdUseCaseProvider.get();
  }

  @Override
  public LogoutUseCase logoutUseCase() {
    return provideLogoutUseCaseProvider.get();
  }

  @Override
  public SetPasswordUseCase setPasswordUseCase() {
    return provideSetPasswordUseCaseProvider.get();
  }

  @Override
  public ResetPasswordUseCase ResetPasswordUseCase() {
    return provideResetPasswordUseCaseProvider.get();
  }

  @Override
  public ChangePasswordUseCase ChangePasswordUseCase() {
    return provideChangePasswordUseCaseProvider.get();
  }

  @Override
  public EulaRepository eulaRepository() {
    return provideEulaRepositoryProvider.get();
  }

  @Override
  public SwitchAccountUseCase switchAccountUseCase() {
    // The first call can build the account, region, auth, EULA and base URL repositories plus auth
    // analytics.
    return provideSwitchAccountUseCaseProvider.get();
  }

  @Override
  public LastSeenEulaUseCase lastSeenEulaUseCase() {
    return provideLastSeenEulaUseCaseProvider.get();
  }

  @Override
  public RegisterUseCase registerCodeUseCase() {
    return provideRegisterCodeUseCaseProvider.get();
  }

  @Override
  public SelfRegistrationRepository selfRegistrationRepository() {
    // Cached repository over the self-register and basic APIs, both built from Retrofit.
    return provideSelfRegistrationRepositoryProvider.get();
  }

  @Override
  public IsAnyAccountActivatedUseCase isAnyActivatedAccountUseCase() {
    return provideIsAnyAccountActivatedUseCaseProvider.get();
  }

  @Override
  public AssignGroupCodeUseCase assignGroupCodeUseCase() {
    return provideAssignGroupCodeUseCaseProvider.get();
  }

  @Override
  public SocialAccountRepository socialAccountRepository() {
    return provideSocialAccountRepositoryProvider.get();
  }

  @Override
  public GetSocialUsersUseCase getSocialUsersUseCase() {
    return provideGetSocialUsersUseCaseProvider.get();
  }

  @Override
  public DissociateSocialUsersUseCase dissociateSocialUserUseCase() {
    return provideDissociateSocialUserUseCaseProvider.get();
  }

  @Override
  public GetRegionListUseCase getRegionListUseCase() {
    return provideGetRegionListUseCaseProvider.get();
  }

  @Override
  public ReminderScheduleManager reminderScheduleManager() {
    // Cached manager. The first call can build the schedule service and the data manager.
    return reminderScheduleManagerProvider.get();
  }

  @Override
  public DeviceSetupTimingProvider deviceSetupTimingProvider() {
    // Cached provider from the common module, with no other dependencies.
    return provideDeviceSetupTimingProvider.get();
  }

  /**
   * Holds module instances until build(). Each setter rejects null and returns this, so calls
   * chain, as in builder().applicationModule(m).build().
   */
  public static final class Builder {
    /**
     * The only module with no default; build() throws IllegalStateException if it is unset.
     */
    private ApplicationModule applicationModule;

    private CommonModule commonModule;

    private AuthModule authModule;

    private UsageModule usageModule;

    private DashboardModule dashboardModule;

    private PrescriptionModule prescriptionModule;

    private ReminderModule reminderModule;

    private ManualLogModule manualLogModule;

    /**
     * Private, so a Builder comes only from DaggerApplicationComponent.builder().
     */
    private Builder() {
    }

    @Deprecated
    public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
      changePasswordModule.getClass();
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Calling getClass() dereferences the argument, so a null module throws NullPointerException
      // here rather than later inside a factory.
      applicationModule.getClass();
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Optional: a module passed here replaces the new AuthModule() that build() would otherwise
     * create.
     */
    public Builder authModule(AuthModule authModule) {
      authModule.getClass();
      this.authModule = authModule;
      return this;
    }

    public Builder commonModule(CommonModule commonModule) {
      commonModule.getClass();
      this.commonModule = commonModule;
      return this;
    }

    public Builder usageModule(UsageModule usageModule) {
      usageModule.getClass();
      this.usageModule = usageModule;
      return this;
    }

    public Builder dashboardModule(DashboardModule dashboardModule) {
      dashboardModule.getClass();
      this.dashboardModule = dashboardModule;
      return this;
    }

    public Builder prescriptionModule(PrescriptionModule prescriptionModule) {
      prescriptionModule.getClass();
      this.prescriptionModule = prescriptionModule;
      return this;
    }

    public Builder reminderModule(ReminderModule reminderModule) {
      reminderModule.getClass();
      this.reminderModule = reminderModule;
      return this;
    }

    public Builder manualLogModule(ManualLogModule manualLogModule) {
      manualLogModule.getClass();
      this.manualLogModule = manualLogModule;
      return this;
    }

    /**
     * Validates and completes the module set, then constructs the component. For example, with
     * only applicationModule set, the seven other modules are created with their no-argument
     * constructors before initialize runs.
     */
    public ApplicationComponent build() {
      // Checked first, so a missing application module fails before any default is created. The
      // message uses the module's canonical class name.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName()
            + " must be set");
      }
      // Defaults are created only for unset modules, so a module passed to a setter, such as a
      // test double, is kept.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (usageModule == null) {
        this.usageModule = new UsageModule();
      }
      if (dashboardModule == null) {
        this.dashboardModule = new DashboardModule();
      }
      if (prescriptionModule == null) {
        this.prescriptionModule = new PrescriptionModule();
      }
      if (reminderModule == null) {
        this.reminderModule = new ReminderModule();
      }
      if (manualLogModule == null) {
        this.manualLogModule = new ManualLogModule();
      }
      // Each call creates a new component with fresh caches. Calling build() twice on one builder
      // gives two components that share the module objects but no cached instances.
      return new DaggerApplicationComponent(this);
    }
  }
}
