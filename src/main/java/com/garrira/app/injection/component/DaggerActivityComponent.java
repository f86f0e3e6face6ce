/*
 * Builds the object graph for the app's screens: a Builder collects a required ActivityModule, a
 * required ApplicationComponent and three optional feature modules, and build() passes itself to
 * the private constructor. The constructor runs initialize and then initialize2, which fill the
 * Provider and MembersInjector fields in dependency order. Leaf values come from anonymous
 * factories that ask the application component on each get(). Presenters, adapters and analytics
 * wrappers are composed on top of those leaves. Each inject overload hands a screen to its members
 * injector, which pulls values from the providers at that moment; no provider created here keeps a
 * cached instance of its own.
 */
package com.garrira.app.injection.component;

import dagger.internal.Preconditions;

import android.content.Context;

import com.nulabinc.zxcvbn.Zxcvbn;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.resource.StringResourceProvider;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.common.domain.FeatureManager;
import com.garrira.app.common.domain.FeatureManager_Factory;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.common.ui.view.error.AssignmentFailedActivity;
import com.garrira.app.common.ui.view.error.ContactSupportActivity;
import com.garrira.app.common.ui.view.error.ContactSupportActivity_MembersInjector;
import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.biometricauth.ui.presenter.BiometricAuthPresenter;
import com.garrira.app.feature.auth.biometricauth.ui.presenter.BiometricAuthPresenter_Factory;
import com.garrira.app.feature.auth.biometricauth.ui.presenter.BiometricAuthPresenter_MembersInjector;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule_ProvideGroupCodePresenterFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule_ProvideRegisterConsentPresenterFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule_ProvideRegisterPresenterFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule_ProvideRegisterUserDetailPresenterFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule_ProvideSocialAuthProviderFactory;
import com.garrira.app.feature.auth.common.injection.module.AuthActivityModule_ProvideSocialSignOnPresenterFactory;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCodePresenter;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCodePresenter_Factory;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCodePresenter_MembersInjector;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCreatePasswordPresenter;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCreatePasswordPresenter_Factory;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordCreatePasswordPresenter_MembersInjector;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordPresenter;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordPresenter_Factory;
import com.garrira.app.feature.auth.forgotpassword.ui.presenter.ForgotPasswordPresenter_MembersInjector;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCodeFragment;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCodeFragment_MembersInjector;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCreatePasswordFragment;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCreatePasswordFragment_MembersInjector;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordFragment;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordFragment_MembersInjector;
import com.garrira.app.feature.auth.forgotusername.ui.presenter.ForgotUserNamePresenter;
import com.garrira.app.feature.auth.forgotusername.ui.presenter.ForgotUserNamePresenter_Factory;
import com.garrira.app.feature.auth.forgotusername.ui.presenter.ForgotUserNamePresenter_MembersInjector;
import com.garrira.app.feature.auth.forgotusername.ui.view.ForgotUserNameFragment;
import com.garrira.app.feature.auth.forgotusername.ui.view.ForgotUserNameFragment_MembersInjector;
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodePresenter;
import com.garrira.app.feature.auth.groupcode.ui.view.GroupCodeActivity;
import com.garrira.app.feature.auth.groupcode.ui.view.GroupCodeActivity_MembersInjector;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;
import com.garrira.app.feature.auth.legal.ui.presenter.LegalPresenter;
import com.garrira.app.feature.auth.legal.ui.presenter.LegalPresenter_Factory;
import com.garrira.app.feature.auth.legal.ui.presenter.LegalPresenter_MembersInjector;
import com.garrira.app.feature.auth.legal.ui.view.LegalActivity;
import com.garrira.app.feature.auth.legal.ui.view.LegalActivity_MembersInjector;
import com.garrira.app.feature.auth.login.domain.usecase.contract.GetDefaultRegionUseCase;
import com.garrira.app.feature.auth.login.ui.presenter.LoginPresenter;
import com.garrira.app.feature.auth.login.ui.presenter.LoginPresenter_Factory;
import com.garrira.app.feature.auth.login.ui.presenter.LoginPresenter_MembersInjector;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity_MembersInjector;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.PasswordResetPresenter;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.PasswordResetPresenter_Factory;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.PasswordResetPresenter_MembersInjector;
import com.garrira.app.feature.auth.passwordreset.ui.view.PasswordResetActivity;
import com.garrira.app.feature.auth.passwordreset.ui.view.PasswordResetActivity_MembersInjector;
import com.garrira.app.feature.auth.root.RootUtil;
import com.garrira.app.feature.auth.setpassword.SetPasswordActivity;
import com.garrira.app.feature.auth.setpassword.SetPasswordActivity_MembersInjector;
import com.garrira.app.feature.auth.setpassword.SetPasswordPresenter;
import com.garrira.app.feature.auth.setpassword.SetPasswordPresenter_Factory;
import com.garrira.app.feature.auth.setpassword.SetPasswordPresenter_MembersInjector;
import com.garrira.app.feature.auth.socialsignon.ui.presenter.contract.SocialAuthProvider;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase;
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter;
import com.garrira.app.feature.dashboard.ui.view.DashboardFragment;
import com.garrira.app.feature.dashboard.ui.view.DashboardFragment_MembersInjector;
import com.garrira.app.feature.dashboard.ui.view.adapter.DashboardAdapter;
import com.garrira.app.feature.dashboard.ui.view.adapter.DashboardAdapter_Factory;
import com.garrira.app.feature.device.common.analytics.DeviceAnalytics;
import com.garrira.app.feature.device.common.analytics.DeviceAnalytics_Factory;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoActivity;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoActivity_MembersInjector;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoPresenter;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoPresenter_Factory;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoPresenter_MembersInjector;
import com.garrira.app.feature.device.pairing.BluetoothConnectivityActivity;
import com.garrira.app.feature.device.pairing.NetworkConnectivityActivity;
import com.garrira.app.feature.device.pairing.SensorListActivity;
import com.garrira.app.feature.device.pairing.SensorListActivity_MembersInjector;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryActivity;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryActivity_MembersInjector;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryPresenter;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryPresenter_Factory;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryPresenter_MembersInjector;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCase;
import com.garrira.app.feature.device.pairing.instructions.InstructionsActivity;
import com.garrira.app.feature.device.pairing.instructions.InstructionsActivity_MembersInjector;
import com.garrira.app.feature.device.pairing.instructions.InstructionsFragment;
import com.garrira.app.feature.device.pairing.instructions.InstructionsFragment_MembersInjector;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupActivity;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupActivity_MembersInjector;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter_Factory;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupPresenter_MembersInjector;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupTimingProvider;
import com.garrira.app.feature.help.common.injection.module.HelpActivityModule;
import com.garrira.app.feature.help.common.injection.module.HelpActivityModule_ProvideSupportPresenterFactory;
import com.garrira.app.feature.help.newfeatures.NewFeaturesActivity;
import com.garrira.app.feature.help.newfeatures.NewFeaturesActivity_MembersInjector;
import com.garrira.app.feature.help.newfeatures.NewFeaturesPresenter;
import com.garrira.app.feature.help.newfeatures.NewFeaturesPresenter_Factory;
import com.garrira.app.feature.help.newfeatures.NewFeaturesPresenter_MembersInjector;
import com.garrira.app.feature.help.onboarding.ui.presenter.OnboardingPresenter;
import com.garrira.app.feature.help.onboarding.ui.presenter.OnboardingPresenter_Factory;
import com.garrira.app.feature.help.onboarding.ui.presenter.OnboardingPresenter_MembersInjector;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity_MembersInjector;
import com.garrira.app.feature.help.support.ui.presenter.contract.SupportPresenter;
import com.garrira.app.feature.help.support.ui.view.SupportActivity;
import com.garrira.app.feature.help.support.ui.view.SupportActivity_MembersInjector;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics_Factory;
import com.garrira.app.feature.mainscreen.ui.presenter.MainPresenter;
import com.garrira.app.feature.mainscreen.ui.presenter.MainPresenter_Factory;
import com.garrira.app.feature.mainscreen.ui.presenter.MainPresenter_MembersInjector;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity_MembersInjector;
import com.garrira.app.feature.manuallog.ManualLogActivity;
import com.garrira.app.feature.manuallog.ManualLogActivity_MembersInjector;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter;
import com.garrira.app.feature.medication.common.analytics.MedicationSummaryAnalytics;
import com.garrira.app.feature.medication.common.analytics.MedicationSummaryAnalytics_Factory;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDeviceActivity;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDeviceActivity_MembersInjector;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDevicePresenter;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDevicePresenter_Factory;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDevicePresenter_MembersInjector;
import com.garrira.app.feature.medication.summary.MedicationActivity;
import com.garrira.app.feature.medication.summary.MedicationActivity_MembersInjector;
import com.garrira.app.feature.medication.summary.MedicationSummaryPresenter;
import com.garrira.app.feature.medication.summary.MedicationSummaryPresenter_Factory;
import com.garrira.app.feature.medication.summary.MedicationSummaryPresenter_MembersInjector;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics_Factory;
import com.garrira.app.feature.peakflow.ui.view.PeakflowInputActivity;
import com.garrira.app.feature.peakflow.ui.view.PeakflowInputActivity_MembersInjector;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics;
import com.garrira.app.feature.prescription.common.analytics.PrescriptionSetupAnalytics_Factory;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity_MembersInjector;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupCompletionActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupCompletionActivity_MembersInjector;
import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter;
import com.garrira.app.feature.prescription.widget.ui.PrescriptionWidgetConfigurationActivity;
import com.garrira.app.feature.prescription.widget.ui.PrescriptionWidgetConfigurationActivity_MembersInjector;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterConsentPresenter;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterPresenter;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserCredentialPresenter;
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter;
import com.garrira.app.feature.register.ui.view.RegisterActivity;
import com.garrira.app.feature.register.ui.view.RegisterActivity_MembersInjector;
import com.garrira.app.feature.register.ui.view.RegisterConsentActivity;
import com.garrira.app.feature.register.ui.view.RegisterConsentActivity_MembersInjector;
import com.garrira.app.feature.register.ui.view.RegisterUserCredentialActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserCredentialActivity_MembersInjector;
import com.garrira.app.feature.register.ui.view.RegisterUserDetailActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserDetailActivity_MembersInjector;
import com.garrira.app.feature.reminder.ui.presenter.contract.AppReminderPresenter;
import com.garrira.app.feature.reminder.ui.view.AppReminderActivity;
import com.garrira.app.feature.reminder.ui.view.AppReminderActivity_MembersInjector;
import com.garrira.app.feature.settings.about.AboutActivity;
import com.garrira.app.feature.settings.about.AboutActivity_MembersInjector;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity_MembersInjector;
import com.garrira.app.feature.settings.changepassword.ChangePasswordPresenter;
import com.garrira.app.feature.settings.changepassword.ChangePasswordPresenter_Factory;
import com.garrira.app.feature.settings.changepassword.ChangePasswordPresenter_MembersInjector;
import com.garrira.app.feature.settings.changepassword.ChangePasswordSuccessfulActivity;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics_Factory;
import com.garrira.app.feature.settings.settings.LegacySettingsFragment;
import com.garrira.app.feature.settings.settings.LegacySettingsFragment_MembersInjector;
import com.garrira.app.feature.settings.settings.SettingsActivity;
import com.garrira.app.feature.settings.settings.SettingsActivity_MembersInjector;
import com.garrira.app.feature.settings.settings.SettingsFragment;
import com.garrira.app.feature.settings.settings.SettingsFragment_MembersInjector;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule_ProvidePdfPreviewPresenterFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule_ProvideUsagePresenterAgentFactory;
import com.garrira.app.feature.usage.info.UsageInfoActivity;
import com.garrira.app.feature.usage.info.UsageInfoActivity_MembersInjector;
import com.garrira.app.feature.usage.info.UsageInfoPresenter;
import com.garrira.app.feature.usage.info.UsageInfoPresenter_Factory;
import com.garrira.app.feature.usage.info.UsageInfoPresenter_MembersInjector;
import com.garrira.app.feature.usage.overview.ui.presenter.DailyUsagePresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.DailyUsagePresenter_Factory;
import com.garrira.app.feature.usage.overview.ui.presenter.DailyUsagePresenter_MembersInjector;
import com.garrira.app.feature.usage.overview.ui.presenter.MonthlyUsagePresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.MonthlyUsagePresenter_Factory;
import com.garrira.app.feature.usage.overview.ui.presenter.MonthlyUsagePresenter_MembersInjector;
import com.garrira.app.feature.usage.overview.ui.presenter.UsagePresenterManager;
import com.garrira.app.feature.usage.overview.ui.presenter.UsagePresenterManager_Factory;
import com.garrira.app.feature.usage.overview.ui.presenter.WeeklyUsagePresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.WeeklyUsagePresenter_Factory;
import com.garrira.app.feature.usage.overview.ui.presenter.WeeklyUsagePresenter_MembersInjector;
import com.garrira.app.feature.usage.overview.ui.presenter.YearlyUsagePresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.YearlyUsagePresenter_Factory;
import com.garrira.app.feature.usage.overview.ui.presenter.YearlyUsagePresenter_MembersInjector;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;
import com.garrira.app.feature.usage.overview.ui.view.UsageChartAdapter;
import com.garrira.app.feature.usage.overview.ui.view.UsageChartAdapter_Factory;
import com.garrira.app.feature.usage.overview.ui.view.UsageFragment;
import com.garrira.app.feature.usage.overview.ui.view.UsageFragment_MembersInjector;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetPatientEmailIdUseCase;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewActivityPresenter;
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewActivity;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewActivity_MembersInjector;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment_MembersInjector;
import com.garrira.app.injection.module.ActivityModule;
import com.garrira.app.injection.module.ActivityModule_ProvidePersistHardwareModelUseCaseFactory;
import com.garrira.app.injection.module.ActivityModule_ProvideRootUtilFactory;
import com.garrira.app.injection.module.ActivityModule_ProvidesContextFactory;
import com.garrira.app.injection.module.ActivityModule_ProvidesZxcvbnFactory;
import com.garrira.app.ui.pairing.SelectionListActivity;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Members injectors hold the providers for one screen or presenter type and set that object's
     * injected fields when injectMembers runs. They are assigned once, in initialize or
     * initialize2, and the inject overloads only read them, so a null here means the assignment
     * was skipped or moved after its use.
     */
    private MembersInjector<AboutActivity> aboutActivityMembersInjector;

    /**
     * Read only by the social auth provider. Its value comes from the application component each
     * time get() runs, so this field holds a way to fetch the repository, not the repository
     * itself.
     */
    private Provider<AccountRepository> accountRepositoryProvider;

    private MembersInjector<AppReminderActivity> appReminderActivityMembersInjector;

    private Provider<AppReminderPresenter> appReminderPresenterProvider;

    private Provider<AuthAnalytics> authAnalyticsProvider;

    private Provider<AuthenticatorAgent> authenticatorProvider;

    private Provider<BaseApi> baseApiProvider;

    private MembersInjector<BiometricAuthPresenter> biometricAuthPresenterMembersInjector;

    private Provider<BiometricAuthPresenter> biometricAuthPresenterProvider;

    private Provider<BiometricAuthUserCase> biometricAuthUseCaseProvider;

    private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

    private MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

    private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

    /**
     * The capitalised field name is used as it stands. It supplies the change-password use case to
     * ChangePasswordPresenter and has no other consumer in this file.
     */
    private Provider<ChangePasswordUseCase> ChangePasswordUseCaseProvider;

    private Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

    private MembersInjector<ContactSupportActivity> contactSupportActivityMembersInjector;

    /**
     * Context taken from the application component. It feeds DashboardAdapter and
     * UsageChartAdapter, and is a separate source from providesContextProvider, which comes from
     * the ActivityModule and is used only for RootUtil.
     */
    private Provider<Context> contextProvider;

    private MembersInjector<DailyUsagePresenter> dailyUsagePresenterMembersInjector;

    private Provider<DailyUsagePresenter> dailyUsagePresenterProvider;

    private Provider<DashboardAdapter> dashboardAdapterProvider;

    private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

    private Provider<DashboardPresenter> dashboardPresenterProvider;

    /**
     * The most widely shared dependency here. Each presenter members injector in this file
     * receives it, as do several presenter factories, MainActivity, both settings fragments,
     * SettingsActivity and the prescription widget configuration screen.
     */
    private Provider<DataManager> dataManagerProvider;

    private Provider<DeviceAnalytics> deviceAnalyticsProvider;

    private MembersInjector<DeviceInfoActivity> deviceInfoActivityMembersInjector;

    private MembersInjector<DeviceInfoPresenter> deviceInfoPresenterMembersInjector;

    private Provider<DeviceInfoPresenter> deviceInfoPresenterProvider;

    private MembersInjector<DeviceSetupActivity> deviceSetupActivityMembersInjector;

    private MembersInjector<DeviceSetupPresenter> deviceSetupPresenterMembersInjector;

    private Provider<DeviceSetupPresenter> deviceSetupPresenterProvider;

    private Provider<DeviceSetupTimingProvider> deviceSetupTimingProvider;

    private MembersInjector<DiscoveryActivity> discoveryActivityMembersInjector;

    private MembersInjector<DiscoveryPresenter> discoveryPresenterMembersInjector;

    private Provider<DiscoveryPresenter> discoveryPresenterProvider;

    private Provider<DissociateSocialUsersUseCase> dissociateSocialUserUseCaseProvider;

    /**
     * A provider of StringResourceProvider objects rather than a string provider itself. Only the
     * register presenter and the support presenter module factories read it.
     */
    private Provider<StringResourceProvider> stringResourceProvider;

    /**
     * Built from preferencesHelperProvider by FeatureManager_Factory. DashboardAdapter is its only
     * consumer.
     */
    private Provider<FeatureManager> featureManagerProvider;

    private MembersInjector<ForgotUserNamePresenter> forgotUserNamePresenterMembersInjector;

    private Provider<ForgotUserNamePresenter> forgotUserNamePresenterProvider;

    private MembersInjector<ForgotUserNameFragment> forgotUserNameFragmentMembersInjector;

    private MembersInjector<ForgotPasswordCodeFragment> forgotPasswordCodeFragmentMembersInjector;

    private Provider<ForgotPasswordCodePresenter> forgotPasswordCodePresenterProvider;

    private MembersInjector<ForgotPasswordCodePresenter> forgotPasswordCodePresenterMembersInjector;

    private MembersInjector<ForgotPasswordCreatePasswordFragment> forgotPasswordCreatePasswordFragmentMembersInjector;

    private Provider<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterProvider;

    private MembersInjector<ForgotPasswordCreatePasswordPresenter> forgotPasswordCreatePasswordPresenterMembersInjector;

    /**
     * Shared by the forgot-password, forgot-username and forgot-password-code presenters, all
     * wired in initialize2, which is also where this field is assigned.
     */
    private Provider<ForgotUsernamePasswordTryUseCase> getForgotUsernamePasswordTryUseCaseProvider;

    private MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentMembersInjector;

    private Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;

    private MembersInjector<ForgotPasswordPresenter> forgotPasswordPresenterMembersInjector;

    /**
     * Despite the field name, this supplies GetDefaultRegionUseCase. Only the social sign-on
     * presenter factory reads it.
     */
    private Provider<GetDefaultRegionUseCase> getRegionUseCaseProvider;

    private Provider<GetSocialUsersUseCase> getSocialUsersUseCaseProvider;

    private Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider;

    private Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider;

    private MembersInjector<GroupCodeActivity> groupCodeActivityMembersInjector;

    private MembersInjector<InstructionsActivity> instructionsActivityMembersInjector;

    private MembersInjector<InstructionsFragment> instructionsFragmentMembersInjector;

    private Provider<IsAnyAccountActivatedUseCase> isAnyActivatedAccountUseCaseProvider;

    /**
     * Base analytics object from the application component. Many screens take it directly, and six
     * analytics wrappers (main screen, settings, device, peakflow, prescription setup and
     * medication summary) are built on top of it.
     */
    private Provider<Analytics> analyticsProvider;

    private Provider<DatabaseHelper> databaseHelperProvider;

    private Provider<GetRegionListUseCase> getRegionListUseCaseProvider;

    private MembersInjector<LegalActivity> legalActivityMembersInjector;

    private Provider<LegalPresenter> legalPresenterProvider;

    private MembersInjector<LegalPresenter> legalPresenterMembersInjector;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider;

    private Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider;

    private Provider<IsEmailClientAvailableUseCase> isEmailClientAvailableUseCaseProvider;

    private Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;

    private Provider<LogoutUseCase> logoutUseCaseProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<MainPresenter> mainPresenterMembersInjector;

    private Provider<MainPresenter> mainPresenterProvider;

    private Provider<MainScreenAnalytics> mainScreenAnalyticsProvider;

    private MembersInjector<ManualLogActivity> manualLogActivityMembersInjector;

    private Provider<ManualLogPresenter> manualLogPresenterProvider;

    private MembersInjector<MedicationActivity> medicationActivityMembersInjector;

    private MembersInjector<MedicationConnectedDeviceActivity> medicationConnectedDeviceActivityMembersInjector;

    private Provider<MedicationConnectedDevicePresenter> medicationConnectedDevicePresenterProvider;

    private MembersInjector<MedicationConnectedDevicePresenter> medicationConnectedDevicePresenterMembersInjector;

    private Provider<MedicationSummaryAnalytics> medicationSummaryAnalyticsProvider;

    private Provider<MedicationSummaryPresenter> medicationSummaryPresenterProvider;

    private MembersInjector<MedicationSummaryPresenter> medicationSummaryPresenterMembersInjector;

    private Provider<MonthlyUsagePresenter> monthlyUsagePresenterProvider;

    private MembersInjector<MonthlyUsagePresenter> monthlyUsagePresenterMembersInjector;

    private MembersInjector<NewFeaturesActivity> newFeaturesActivityMembersInjector;

    private Provider<NewFeaturesPresenter> newFeaturesPresenterProvider;

    private MembersInjector<NewFeaturesPresenter> newFeaturesPresenterMembersInjector;

    private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

    private Provider<OnboardingPresenter> onboardingPresenterProvider;

    private MembersInjector<OnboardingPresenter> onboardingPresenterMembersInjector;

    private MembersInjector<PasswordResetActivity> passwordResetActivityMembersInjector;

    private Provider<PasswordResetPresenter> passwordResetPresenterProvider;

    private MembersInjector<PasswordResetPresenter> passwordResetPresenterMembersInjector;

    private Provider<PeakflowAnalytics> peakflowAnalyticsProvider;

    private MembersInjector<PeakflowInputActivity> peakflowInputActivityMembersInjector;

    private Provider<PreferencesHelper> preferencesHelperProvider;

    private MembersInjector<PrescriptionSetupActivity> prescriptionSetupActivityMembersInjector;

    private Provider<PrescriptionSetupAnalytics> prescriptionSetupAnalyticsProvider;

    private MembersInjector<PrescriptionSetupCompletionActivity> prescriptionSetupCompletionActivityMembersInjector;

    private Provider<PrescriptionSetupPresenter> prescriptionSetupPresenterProvider;

    private MembersInjector<PrescriptionWidgetConfigurationActivity> prescriptionWidgetConfigurationActivityMembersInjector;

    /**
     * Fields whose names start with provide are backed by methods on AuthActivityModule,
     * HelpActivityModule, UsageActivityModule or ActivityModule; the module instance each one uses
     * is read from the builder when the provider is created.
     */
    private Provider<RegisterConsentPresenter> provideRegisterConsentPresenterProvider;

    private Provider<GroupCodePresenter> provideGroupCodePresenterProvider;

    private Provider<PersistHardwareModelUseCase> providePersistHardwareModelUseCaseProvider;

    private Provider<RegisterPresenter> provideRegisterPresenterProvider;

    /**
     * Typed as RegisterUserCredentialPresenter and built by the auth module's social-sign-on
     * method. RegisterUserCredentialActivity is its only consumer.
     */
    private Provider<RegisterUserCredentialPresenter> provideSocialSignOnPresenterProvider;

    private MembersInjector<RegisterActivity> registerActivityMembersInjector;

    private MembersInjector<RegisterConsentActivity> registerConsentActivityMembersInjector;

    private MembersInjector<RegisterUserCredentialActivity> registerUserCredentialActivityMembersInjector;

    private Provider<RegisterUserDetailPresenter> provideRegisterUserDetailPresenterProvider;

    private MembersInjector<RegisterUserDetailActivity> registerUserDetailActivityMembersInjector;

    private Provider<SocialAuthProvider> provideSocialAuthProvider;

    private Provider<RootUtil> provideRootUtilProvider;

    /**
     * Context supplied by the ActivityModule. It is used only to build RootUtil; adapters get
     * their context from contextProvider instead.
     */
    private Provider<Context> providesContextProvider;

    private MembersInjector<PdfPreviewActivity> pdfPreviewActivityMembersInjector;

    private MembersInjector<PdfPreviewFragment> pdfPreviewFragmentMembersInjector;

    private Provider<PdfPreviewActivityPresenter> providePdfPreviewActivityPresenterProvider;

    private Provider<GetMedicationReportFileUseCase> getMedicationReportFileUseCaseProvider;

    private Provider<GetPatientEmailIdUseCase> getPatientEmailIdUseCaseProvider;

    private Provider<PdfPreviewPresenter> providePdfPreviewPresenterProvider;

    /**
     * Password-strength estimator supplied by ActivityModule. SetPasswordActivity is the only
     * screen that receives it.
     */
    private Provider<Zxcvbn> providesZxcvbnProvider;

    private Provider<SupportPresenter> provideSupportPresenterProvider;

    private MembersInjector<SupportActivity> supportActivityMembersInjector;

    private Provider<RegisterUseCase> registerCodeUseCaseProvider;

    private Provider<ResetPasswordUseCase> ResetPasswordUseCaseProvider;

    private Provider<SetPasswordPresenter> setPasswordPresenterProvider;

    private MembersInjector<SetPasswordPresenter> setPasswordPresenterMembersInjector;

    private MembersInjector<LegacySettingsFragment> legacySettingsFragmentMembersInjector;

    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private Provider<SettingsAnalytics> settingsAnalyticsProvider;

    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    private MembersInjector<SensorListActivity> sensorListActivityMembersInjector;

    private MembersInjector<SetPasswordActivity> setPasswordActivityMembersInjector;

    private Provider<SetPasswordUseCase> setPasswordUseCaseProvider;

    /**
     * AdditionalViewConfigUseCase from the application component. MainPresenter and both settings
     * fragments read it.
     */
    private Provider<AdditionalViewConfigUseCase> getAdditionalConfigUseCaseProvider;

    /**
     * UsageFragmentPresenter built by UsageActivityModule from the usage-report use case, the
     * network check and two analytics providers.
     */
    private Provider<UsageFragmentPresenter> provideUsagePresenterAgentProvider;

    private Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;

    private Provider<UsageAnalytics> usageAnalyticsProvider;

    private Provider<UsageChartAdapter> usageChartAdapterProvider;

    private MembersInjector<UsageFragment> usageFragmentMembersInjector;

    private MembersInjector<UsageInfoActivity> usageInfoActivityMembersInjector;

    private Provider<UsageInfoPresenter> usageInfoPresenterProvider;

    /**
     * Combines the daily, weekly, monthly and yearly presenter providers into one object that
     * UsageFragment receives.
     */
    private Provider<UsagePresenterManager> usagePresenterManagerProvider;

    private MembersInjector<UsageInfoPresenter> usageInfoPresenterMembersInjector;

    private MembersInjector<WeeklyUsagePresenter> weeklyUsagePresenterMembersInjector;

    private Provider<WeeklyUsagePresenter> weeklyUsagePresenterProvider;

    private Provider<YearlyUsagePresenter> yearlyUsagePresenterProvider;

    private MembersInjector<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector;

    /**
     * Private, so a component can only come from Builder.build(), which has already ensured that
     * the ActivityModule and ApplicationComponent are present and that the optional modules have
     * defaults.
     */
    private DaggerActivityComponent(Builder builder) {
        // initialize must run before initialize2. The second method passes fields such as
        // dataManagerProvider, analyticsProvider, deviceSetupPresenterProvider,
        // usageAnalyticsProvider, deviceAnalyticsProvider and settingsAnalyticsProvider into new
        // factories, and those fields are only set in initialize. With the order reversed, those
        // factories would receive null in place of the providers.
        initialize(builder);
        initialize2(builder);
    }

    /**
     * The only way to obtain a Builder, since its constructor is private. Each call starts with
     * all five slots empty, so nothing is shared between components built from different builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns providers so that each one is set before any later block reads it; moving a block
     * above the providers it takes would pass null into that factory. Leaf values come from the
     * application component through anonymous Factory classes. Composite values come from create
     * calls on presenter, adapter and analytics factory classes or on module factory classes.
     */
    private void initialize(final Builder builder) {
        this.getVersionNumberUseCaseProvider =
                new Factory<GetVersionNumberUseCase>() {
                    // The application component is read from the builder once, when this provider
                    // object is created during construction, and kept in this field. A Builder
                    // that is later given a different component does not change what this instance
                    // uses. Every anonymous factory in this file captures the component the same
                    // way.
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetVersionNumberUseCase get() {
                        // get() asks the application component again on every call. Whether the
                        // same use case object comes back each time depends on that component, not
                        // on this provider.
                        GetVersionNumberUseCase versionNumberUseCase = applicationComponent.getVersionNumberUseCase();
                        // A null from the application component goes through
                        // Preconditions.checkNotNull with the component-method message, so
                        // it is not passed silently to the presenter that asked for it. The same
                        // pattern repeats in every application-component factory below.
                        Preconditions.checkNotNull(
                                versionNumberUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return versionNumberUseCase;
                    }
                };

        // Read only by the social sign-on presenter factory below; no screen receives the region
        // list directly.
        this.getRegionListUseCaseProvider =
                new Factory<GetRegionListUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetRegionListUseCase get() {
                        GetRegionListUseCase regionListUseCase = applicationComponent.getRegionListUseCase();
                        Preconditions.checkNotNull(
                                regionListUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return regionListUseCase;
                    }
                };

        // Shared by the social sign-on, password reset, login, register, set-password,
        // forgot-password and forgot-username presenters, and by both settings fragments.
        this.changeRegionUseCaseProvider =
                new Factory<ChangeRegionUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public ChangeRegionUseCase get() {
                        ChangeRegionUseCase changeRegionUseCase = applicationComponent.changeRegionUseCase();
                        Preconditions.checkNotNull(
                                changeRegionUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return changeRegionUseCase;
                    }
                };

        this.getRegionUseCaseProvider =
                new Factory<GetDefaultRegionUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetDefaultRegionUseCase get() {
                        GetDefaultRegionUseCase regionUseCase = applicationComponent.getRegionUseCase();
                        Preconditions.checkNotNull(
                                regionUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return regionUseCase;
                    }
                };

        // Auth analytics comes straight from the application component, unlike the wrappers built
        // on analyticsProvider. The social sign-on, login, biometric, legal and register
        // presenters and the password reset and set-password screens use it.
        this.authAnalyticsProvider =
                new Factory<AuthAnalytics>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public AuthAnalytics get() {
                        AuthAnalytics analytics = applicationComponent.authAnalytics();
                        Preconditions.checkNotNull(
                                analytics,
                                "Cannot return null from a non-@Nullable component method");
                        return analytics;
                    }
                };

        // Feeds four auth presenters: social sign-on, register, register user detail and register
        // consent.
        this.registerCodeUseCaseProvider =
                new Factory<RegisterUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public RegisterUseCase get() {
                        RegisterUseCase registerUseCase = applicationComponent.registerCodeUseCase();
                        Preconditions.checkNotNull(
                                registerUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return registerUseCase;
                    }
                };

        // The auth module's social-sign-on method receives six providers, all assigned in the
        // blocks just above. The module instance comes from the builder, which build() fills with
        // a default AuthActivityModule when none was set.
        this.provideSocialSignOnPresenterProvider =
                AuthActivityModule_ProvideSocialSignOnPresenterFactory.create(
                        Builder.getAuthActivityModule(builder),
                        getVersionNumberUseCaseProvider,
                        getRegionListUseCaseProvider,
                        changeRegionUseCaseProvider,
                        getRegionUseCaseProvider,
                        authAnalyticsProvider,
                        registerCodeUseCaseProvider);

        // The account repository, switch-account use case, authenticator and base API assigned in
        // the next blocks are the four inputs of the social auth provider; only the switch-account
        // use case is also used elsewhere.
        this.accountRepositoryProvider =
                new Factory<AccountRepository>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public AccountRepository get() {
                        AccountRepository repository = applicationComponent.accountRepository();
                        Preconditions.checkNotNull(
                                repository,
                                "Cannot return null from a non-@Nullable component method");
                        return repository;
                    }
                };

        // Besides the social auth provider, the login, set-password and register user-detail
        // presenters, MainActivity and both settings fragments receive it.
        this.switchAccountUseCaseProvider =
                new Factory<SwitchAccountUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public SwitchAccountUseCase get() {
                        SwitchAccountUseCase switchAccountUseCase = applicationComponent.switchAccountUseCase();
                        Preconditions.checkNotNull(
                                switchAccountUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return switchAccountUseCase;
                    }
                };

        this.authenticatorProvider = new Factory<AuthenticatorAgent>() {
            private final ApplicationComponent applicationComponent =
                    Builder.getApplicationComponent(builder);

            @Override
            public AuthenticatorAgent get() {
                AuthenticatorAgent agent = applicationComponent.authenticator();
                Preconditions.checkNotNull(
                        agent,
                        "Cannot return null from a non-@Nullable component method");
                return agent;
            }
        };

        this.baseApiProvider = new Factory<BaseApi>() {
            private final ApplicationComponent applicationComponent =
                    Builder.getApplicationComponent(builder);

            @Override
            public BaseApi get() {
                BaseApi api = applicationComponent.baseApi();
                Preconditions.checkNotNull(
                        api,
                        "Cannot return null from a non-@Nullable component method");
                return api;
            }
        };

        // The module method gets its AuthActivityModule from the builder at this point, so a
        // defaulted module is used if none was set before build().
        this.provideSocialAuthProvider = AuthActivityModule_ProvideSocialAuthProviderFactory.create(Builder.getAuthActivityModule(builder),
                accountRepositoryProvider,
                switchAccountUseCaseProvider,
                authenticatorProvider,
                baseApiProvider);

        // RegisterUserCredentialActivity receives both the sign-on presenter and the social auth
        // provider; each injection asks both providers for values, so nothing is reused across
        // activity instances by this component.
        this.registerUserCredentialActivityMembersInjector =
                RegisterUserCredentialActivity_MembersInjector.create(
                        provideSocialSignOnPresenterProvider, provideSocialAuthProvider);

        // Must be assigned before the first presenter members injector below, since each of those
        // injectors is created holding this provider.
        this.dataManagerProvider =
                new Factory<DataManager>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public DataManager get() {
                        DataManager manager = applicationComponent.dataManager();
                        Preconditions.checkNotNull(
                                manager,
                                "Cannot return null from a non-@Nullable component method");
                        return manager;
                    }
                };

        // The members injector is handed to the presenter factory so that each
        // PasswordResetPresenter it builds also gets its field injections, here the DataManager.
        // The same injector-then-factory pairing is used for each presenter in this file that has
        // a members injector.
        this.passwordResetPresenterMembersInjector =
                PasswordResetPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.ResetPasswordUseCaseProvider =
                new Factory<ResetPasswordUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public ResetPasswordUseCase get() {
                        ResetPasswordUseCase resetPasswordUseCase = applicationComponent.ResetPasswordUseCase();
                        Preconditions.checkNotNull(
                                resetPasswordUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return resetPasswordUseCase;
                    }
                };

        // PasswordResetPresenter is built from the data manager, region change and reset-password
        // providers. ResetPasswordUseCaseProvider, assigned just above, has no other consumer.
        this.passwordResetPresenterProvider =
                PasswordResetPresenter_Factory.create(
                        passwordResetPresenterMembersInjector,
                        dataManagerProvider,
                        changeRegionUseCaseProvider,
                        ResetPasswordUseCaseProvider);

        // Must be assigned before the first analytics wrapper, since MainScreenAnalytics,
        // SettingsAnalytics, DeviceAnalytics and the others are created holding this provider.
        this.analyticsProvider =
                new Factory<Analytics>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public Analytics get() {
                        Analytics analytics = applicationComponent.analytics();
                        Preconditions.checkNotNull(
                                analytics,
                                "Cannot return null from a non-@Nullable component method");
                        return analytics;
                    }
                };

        // PasswordResetActivity gets its presenter plus both the base analytics and the auth
        // analytics providers.
        this.passwordResetActivityMembersInjector =
                PasswordResetActivity_MembersInjector.create(
                        passwordResetPresenterProvider, analyticsProvider, authAnalyticsProvider);

        this.loginPresenterMembersInjector =
                LoginPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // Used by the login presenter and the set-password presenter.
        this.loginWithEmailUsecaseProvider =
                new Factory<LoginWithEmailUsecase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public LoginWithEmailUsecase get() {
                        LoginWithEmailUsecase usecase = applicationComponent.loginWithEmailUsecase();
                        Preconditions.checkNotNull(
                                usecase,
                                "Cannot return null from a non-@Nullable component method");
                        return usecase;
                    }
                };

        // LoginPresenter takes seven providers plus its members injector. All seven were assigned
        // earlier in this method, several of them in the social sign-on section, so this block
        // cannot move above that section.
        this.loginPresenterProvider =
                LoginPresenter_Factory.create(
                        loginPresenterMembersInjector,
                        dataManagerProvider,
                        analyticsProvider,
                        loginWithEmailUsecaseProvider,
                        changeRegionUseCaseProvider,
                        switchAccountUseCaseProvider,
                        getVersionNumberUseCaseProvider,
                        authAnalyticsProvider);

        // Read by the biometric presenter's injector and factory and by ChangePasswordPresenter.
        this.biometricAuthUseCaseProvider = new Factory<BiometricAuthUserCase>() {
            private final ApplicationComponent applicationComponent =
                    Builder.getApplicationComponent(builder);

            @Override
            public BiometricAuthUserCase get() {
                BiometricAuthUserCase biometricAuthUseCase = applicationComponent.biometricAuthUseCase();
                Preconditions.checkNotNull(
                        biometricAuthUseCase,
                        "Cannot return null from a non-@Nullable component method");
                return biometricAuthUseCase;
            }
        };

        // Both this members injector and the factory below receive biometricAuthUseCaseProvider
        // and authAnalyticsProvider, so a BiometricAuthPresenter gets these through its
        // constructor and again through field injection, each from its own get() call; the
        // injector also adds the data manager.
        this.biometricAuthPresenterMembersInjector = BiometricAuthPresenter_MembersInjector.create(
                dataManagerProvider, biometricAuthUseCaseProvider, authAnalyticsProvider);

        this.biometricAuthPresenterProvider = BiometricAuthPresenter_Factory.create(
                biometricAuthPresenterMembersInjector, biometricAuthUseCaseProvider, authAnalyticsProvider);

        // LoginActivity is the only consumer of the biometric presenter provider, so both
        // presenters are built whenever a LoginActivity is injected.
        this.loginActivityMembersInjector =
                LoginActivity_MembersInjector.create(
                        loginPresenterProvider, biometricAuthPresenterProvider);

        this.legalPresenterMembersInjector =
                LegalPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // LegalPresenter takes only auth analytics as a constructor argument; the DataManager
        // arrives through its members injector.
        this.legalPresenterProvider =
                LegalPresenter_Factory.create(legalPresenterMembersInjector, authAnalyticsProvider);

        this.legalActivityMembersInjector =
                LegalActivity_MembersInjector.create(legalPresenterProvider, analyticsProvider);

        // Read by the register, register user-detail, register consent, support and usage
        // presenter module factories.
        this.isNetworkConnectedUseCaseProvider =
                new Factory<IsNetworkConnectedUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public IsNetworkConnectedUseCase get() {
                        IsNetworkConnectedUseCase networkConnectedUseCase = applicationComponent.isNetworkConnectedUseCase();
                        Preconditions.checkNotNull(
                                networkConnectedUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return networkConnectedUseCase;
                    }
                };

        this.stringResourceProvider =
                new Factory<StringResourceProvider>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public StringResourceProvider get() {
                        StringResourceProvider provider = applicationComponent.stringResourceProvider();
                        Preconditions.checkNotNull(
                                provider,
                                "Cannot return null from a non-@Nullable component method");
                        return provider;
                    }
                };

        // Shared by the register and set-password presenters and by MainActivity.
        this.lastSeenEulaUseCaseProvider =
                new Factory<LastSeenEulaUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public LastSeenEulaUseCase get() {
                        LastSeenEulaUseCase lastSeenEulaUseCase = applicationComponent.lastSeenEulaUseCase();
                        Preconditions.checkNotNull(
                                lastSeenEulaUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return lastSeenEulaUseCase;
                    }
                };

        // The register presenter comes from AuthActivityModule and takes seven providers, all
        // assigned above in this method.
        this.provideRegisterPresenterProvider =
                AuthActivityModule_ProvideRegisterPresenterFactory.create(
                        Builder.getAuthActivityModule(builder),
                        dataManagerProvider,
                        isNetworkConnectedUseCaseProvider,
                        stringResourceProvider,
                        changeRegionUseCaseProvider,
                        lastSeenEulaUseCaseProvider,
                        authAnalyticsProvider,
                        registerCodeUseCaseProvider);

        this.registerActivityMembersInjector =
                RegisterActivity_MembersInjector.create(
                        provideRegisterPresenterProvider, analyticsProvider);

        this.setPasswordPresenterMembersInjector =
                SetPasswordPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // Shared by the set-password and register user-detail presenters, MainPresenter,
        // MainActivity and both settings fragments.
        this.logoutUseCaseProvider =
                new Factory<LogoutUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public LogoutUseCase get() {
                        LogoutUseCase logoutUseCase = applicationComponent.logoutUseCase();
                        Preconditions.checkNotNull(
                                logoutUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return logoutUseCase;
                    }
                };

        this.setPasswordUseCaseProvider =
                new Factory<SetPasswordUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public SetPasswordUseCase get() {
                        SetPasswordUseCase setPasswordUseCase = applicationComponent.setPasswordUseCase();
                        Preconditions.checkNotNull(
                                setPasswordUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return setPasswordUseCase;
                    }
                };

        // SetPasswordPresenter takes eight providers plus its members injector;
        // logoutUseCaseProvider and setPasswordUseCaseProvider are the two assigned just above for
        // it.
        this.setPasswordPresenterProvider =
                SetPasswordPresenter_Factory.create(
                        setPasswordPresenterMembersInjector,
                        dataManagerProvider,
                        changeRegionUseCaseProvider,
                        logoutUseCaseProvider,
                        loginWithEmailUsecaseProvider,
                        setPasswordUseCaseProvider,
                        switchAccountUseCaseProvider,
                        lastSeenEulaUseCaseProvider);

        // Comes from ActivityModule, which build() requires, so unlike the other module factories
        // this one never receives a defaulted module.
        this.providesZxcvbnProvider =
                ActivityModule_ProvidesZxcvbnFactory.create(Builder.getActivityModule(builder));

        // SetPasswordActivity gets the presenter, both analytics providers and the
        // password-strength estimator.
        this.setPasswordActivityMembersInjector =
                SetPasswordActivity_MembersInjector.create(
                        setPasswordPresenterProvider,
                        analyticsProvider,
                        authAnalyticsProvider,
                        providesZxcvbnProvider);

        // This and the next two application-component providers feed only the register user-detail
        // presenter.
        this.getSocialUsersUseCaseProvider =
                new Factory<GetSocialUsersUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetSocialUsersUseCase get() {
                        GetSocialUsersUseCase socialUsersUseCase = applicationComponent.getSocialUsersUseCase();
                        Preconditions.checkNotNull(
                                socialUsersUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return socialUsersUseCase;
                    }
                };

        this.dissociateSocialUserUseCaseProvider =
                new Factory<DissociateSocialUsersUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public DissociateSocialUsersUseCase get() {
                        DissociateSocialUsersUseCase dissociateSocialUsersUseCase = applicationComponent.dissociateSocialUserUseCase();
                        Preconditions.checkNotNull(
                                dissociateSocialUsersUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return dissociateSocialUsersUseCase;
                    }
                };

        this.isAnyActivatedAccountUseCaseProvider =
                new Factory<IsAnyAccountActivatedUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public IsAnyAccountActivatedUseCase get() {
                        IsAnyAccountActivatedUseCase anyActivatedAccountUseCase = applicationComponent.isAnyActivatedAccountUseCase();
                        Preconditions.checkNotNull(
                                anyActivatedAccountUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return anyActivatedAccountUseCase;
                    }
                };

        // Seven providers go into the auth module's user-detail method, including logout,
        // switch-account and the three social-user and account-activation use cases assigned just
        // above.
        this.provideRegisterUserDetailPresenterProvider =
                AuthActivityModule_ProvideRegisterUserDetailPresenterFactory.create(
                        Builder.getAuthActivityModule(builder),
                        getSocialUsersUseCaseProvider,
                        dissociateSocialUserUseCaseProvider,
                        isNetworkConnectedUseCaseProvider,
                        logoutUseCaseProvider,
                        switchAccountUseCaseProvider,
                        isAnyActivatedAccountUseCaseProvider,
                        registerCodeUseCaseProvider);

        this.registerUserDetailActivityMembersInjector =
                RegisterUserDetailActivity_MembersInjector.create(
                        provideRegisterUserDetailPresenterProvider);

        // The group code presenter depends only on the data manager.
        this.provideGroupCodePresenterProvider =
                AuthActivityModule_ProvideGroupCodePresenterFactory.create(
                        Builder.getAuthActivityModule(builder), DaggerActivityComponent.this.dataManagerProvider);

        this.groupCodeActivityMembersInjector =
                GroupCodeActivity_MembersInjector.create(provideGroupCodePresenterProvider);

        // The consent presenter needs just the network check and the register use case.
        this.provideRegisterConsentPresenterProvider =
                AuthActivityModule_ProvideRegisterConsentPresenterFactory.create(
                        Builder.getAuthActivityModule(builder),
                        isNetworkConnectedUseCaseProvider,
                        registerCodeUseCaseProvider);

        this.registerConsentActivityMembersInjector =
                RegisterConsentActivity_MembersInjector.create(provideRegisterConsentPresenterProvider);

        this.mainPresenterMembersInjector =
                MainPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // Built on analyticsProvider, so that provider must already be set. This wrapper is used
        // by MainPresenter and by the usage presenter module factory.
        this.mainScreenAnalyticsProvider =
                MainScreenAnalytics_Factory.create(DaggerActivityComponent.this.analyticsProvider);

        this.getAdditionalConfigUseCaseProvider =
                new Factory<AdditionalViewConfigUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public AdditionalViewConfigUseCase get() {
                        AdditionalViewConfigUseCase additionalConfigUseCase = applicationComponent.getAdditionalConfigUseCase();
                        Preconditions.checkNotNull(
                                additionalConfigUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return additionalConfigUseCase;
                    }
                };

        // MainPresenter receives the data manager, analytics, logout, main-screen analytics and
        // additional-config providers, all assigned above.
        this.mainPresenterProvider =
                MainPresenter_Factory.create(
                        this.mainPresenterMembersInjector,
                        dataManagerProvider,
                        analyticsProvider,
                        logoutUseCaseProvider,
                        mainScreenAnalyticsProvider,
                        getAdditionalConfigUseCaseProvider);

        // MainActivity receives seven providers directly, including the same data manager and
        // logout use case providers that MainPresenter also holds; each is resolved separately
        // when injectMembers runs.
        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(
                        mainPresenterProvider,
                        DaggerActivityComponent.this.analyticsProvider,
                        DaggerActivityComponent.this.dataManagerProvider,
                        logoutUseCaseProvider,
                        switchAccountUseCaseProvider,
                        lastSeenEulaUseCaseProvider,
                        getVersionNumberUseCaseProvider);

        // Unlike most presenters here, DashboardPresenter is taken whole from the application
        // component rather than built by a factory in this file, so how it is constructed and how
        // long it lives are decided there.
        this.dashboardPresenterProvider =
                new Factory<DashboardPresenter>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public DashboardPresenter get() {
                        DashboardPresenter presenter = applicationComponent.dashboardPresenter();
                        Preconditions.checkNotNull(
                                presenter,
                                "Cannot return null from a non-@Nullable component method");
                        return presenter;
                    }
                };

        this.contextProvider =
                new Factory<Context>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public Context get() {
                        Context context = applicationComponent.context();
                        Preconditions.checkNotNull(
                                context,
                                "Cannot return null from a non-@Nullable component method");
                        return context;
                    }
                };

        // Read only to build the FeatureManager provider below.
        this.preferencesHelperProvider = new Factory<PreferencesHelper>() {
            private final ApplicationComponent applicationComponent =
                    Builder.getApplicationComponent(builder);

            @Override
            public PreferencesHelper get() {
                PreferencesHelper helper = applicationComponent.preferencesHelper();
                Preconditions.checkNotNull(
                        helper,
                        "Cannot return null from a non-@Nullable component method");
                return helper;
            }
        };

        this.featureManagerProvider =
                FeatureManager_Factory.create(preferencesHelperProvider);

        // A no-op members injector fills the adapter factory's members-injector parameter. The
        // adapter receives everything it needs through constructor arguments, so there is nothing
        // to inject into its fields.
        this.dashboardAdapterProvider =
                DashboardAdapter_Factory.create(
                        MembersInjectors.<DashboardAdapter>noOp(),
                        contextProvider,
                        featureManagerProvider);

        // DashboardFragment gets its presenter from the application component and its adapter from
        // the factory composed just above.
        this.dashboardFragmentMembersInjector =
                DashboardFragment_MembersInjector.create(
                        dashboardPresenterProvider, dashboardAdapterProvider);

        // AboutActivity needs only the version number use case.
        this.aboutActivityMembersInjector =
                AboutActivity_MembersInjector.create(getVersionNumberUseCaseProvider);

        this.changePasswordPresenterMembersInjector =
                ChangePasswordPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.ChangePasswordUseCaseProvider =
                new Factory<ChangePasswordUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public ChangePasswordUseCase get() {
                        ChangePasswordUseCase changePasswordUseCase = applicationComponent.ChangePasswordUseCase();
                        Preconditions.checkNotNull(
                                changePasswordUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return changePasswordUseCase;
                    }
                };

        // Takes the biometric use case as well as the change-password use case, sharing
        // biometricAuthUseCaseProvider with the biometric presenter.
        this.changePasswordPresenterProvider =
                ChangePasswordPresenter_Factory.create(
                        changePasswordPresenterMembersInjector,
                        ChangePasswordUseCaseProvider,
                        biometricAuthUseCaseProvider);

        this.changePasswordActivityMembersInjector =
                ChangePasswordActivity_MembersInjector.create(changePasswordPresenterProvider);

        // HelpActivityModule is read from the builder; build() supplies a default one when none
        // was set, so this factory always gets a module instance.
        this.provideSupportPresenterProvider =
                HelpActivityModule_ProvideSupportPresenterFactory.create(
                        Builder.getHelpActivityModule(builder),
                        stringResourceProvider,
                        isNetworkConnectedUseCaseProvider);

        this.supportActivityMembersInjector =
                SupportActivity_MembersInjector.create(provideSupportPresenterProvider);

        this.newFeaturesPresenterMembersInjector =
                NewFeaturesPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // NewFeaturesPresenter_Factory takes only the members injector, so the presenter's sole
        // dependency here is the DataManager set by field injection.
        this.newFeaturesPresenterProvider =
                NewFeaturesPresenter_Factory.create(newFeaturesPresenterMembersInjector);

        this.newFeaturesActivityMembersInjector =
                NewFeaturesActivity_MembersInjector.create(
                        newFeaturesPresenterProvider, analyticsProvider);

        this.onboardingPresenterMembersInjector =
                OnboardingPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // Context from ActivityModule, distinct from contextProvider, which comes from the
        // application component.
        this.providesContextProvider =
                ActivityModule_ProvidesContextFactory.create(Builder.getActivityModule(builder));

        // RootUtil is built from the ActivityModule context, so the onboarding presenter depends
        // on the ActivityModule passed to the builder.
        this.provideRootUtilProvider =
                ActivityModule_ProvideRootUtilFactory.create(
                        Builder.getActivityModule(builder), providesContextProvider);

        this.onboardingPresenterProvider =
                OnboardingPresenter_Factory.create(
                        onboardingPresenterMembersInjector, provideRootUtilProvider);

        this.onboardingActivityMembersInjector =
                OnboardingActivity_MembersInjector.create(
                        onboardingPresenterProvider, analyticsProvider);

        // The four period presenters (daily, weekly, monthly, yearly) are wired identically: each
        // gets the DataManager both as a constructor argument and through its members injector.
        this.dailyUsagePresenterMembersInjector =
                DailyUsagePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.dailyUsagePresenterProvider =
                DailyUsagePresenter_Factory.create(
                        dailyUsagePresenterMembersInjector, dataManagerProvider);

        this.weeklyUsagePresenterMembersInjector =
                WeeklyUsagePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.weeklyUsagePresenterProvider =
                WeeklyUsagePresenter_Factory.create(
                        weeklyUsagePresenterMembersInjector, dataManagerProvider);

        this.monthlyUsagePresenterMembersInjector =
                MonthlyUsagePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.monthlyUsagePresenterProvider =
                MonthlyUsagePresenter_Factory.create(
                        monthlyUsagePresenterMembersInjector, dataManagerProvider);

        this.yearlyUsagePresenterMembersInjector =
                YearlyUsagePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.yearlyUsagePresenterProvider =
                YearlyUsagePresenter_Factory.create(
                        yearlyUsagePresenterMembersInjector, dataManagerProvider);

        // Built from the four period providers above, which must be assigned first.
        this.usagePresenterManagerProvider =
                UsagePresenterManager_Factory.create(
                        dailyUsagePresenterProvider,
                        weeklyUsagePresenterProvider,
                        monthlyUsagePresenterProvider,
                        yearlyUsagePresenterProvider);

        // The chart adapter uses the application component's context, as DashboardAdapter does.
        this.usageChartAdapterProvider =
                UsageChartAdapter_Factory.create(DaggerActivityComponent.this.contextProvider);

        this.getUsageReportUseCaseProvider =
                new Factory<GetUsageReportUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetUsageReportUseCase get() {
                        GetUsageReportUseCase usageReportUseCase = applicationComponent.getUsageReportUseCase();
                        Preconditions.checkNotNull(
                                usageReportUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return usageReportUseCase;
                    }
                };

        // Also read by the PDF preview presenter in initialize2, which relies on this assignment
        // having happened first.
        this.usageAnalyticsProvider =
                new Factory<UsageAnalytics>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public UsageAnalytics get() {
                        UsageAnalytics analytics = applicationComponent.usageAnalytics();
                        Preconditions.checkNotNull(
                                analytics,
                                "Cannot return null from a non-@Nullable component method");
                        return analytics;
                    }
                };

        // UsageActivityModule comes from the builder, defaulted by build() when unset. The module
        // method combines the usage report, network check, usage analytics and main-screen
        // analytics providers.
        this.provideUsagePresenterAgentProvider =
                UsageActivityModule_ProvideUsagePresenterAgentFactory.create(
                        Builder.getUsageActivityModule(builder),
                        getUsageReportUseCaseProvider,
                        isNetworkConnectedUseCaseProvider,
                        usageAnalyticsProvider,
                        mainScreenAnalyticsProvider);

        // UsageFragment receives the presenter manager, chart adapter, base analytics and usage
        // presenter agent.
        this.usageFragmentMembersInjector =
                UsageFragment_MembersInjector.create(
                        usagePresenterManagerProvider,
                        usageChartAdapterProvider,
                        analyticsProvider,
                        provideUsagePresenterAgentProvider);

        // Used by SettingsFragment here and by LegacySettingsFragment in initialize2.
        this.settingsAnalyticsProvider =
                SettingsAnalytics_Factory.create(DaggerActivityComponent.this.analyticsProvider);

        // SettingsFragment and LegacySettingsFragment receive the same seven providers in the same
        // order, so changing one list without the other makes the two fragments diverge.
        this.settingsFragmentMembersInjector =
                SettingsFragment_MembersInjector.create(
                        dataManagerProvider,
                        analyticsProvider,
                        logoutUseCaseProvider,
                        switchAccountUseCaseProvider,
                        changeRegionUseCaseProvider,
                        getAdditionalConfigUseCaseProvider,
                        settingsAnalyticsProvider);

        this.deviceInfoPresenterMembersInjector =
                DeviceInfoPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // DeviceInfoPresenter takes the data manager both as a constructor argument and through
        // its members injector.
        this.deviceInfoPresenterProvider =
                DeviceInfoPresenter_Factory.create(
                        this.deviceInfoPresenterMembersInjector, dataManagerProvider);

        this.deviceInfoActivityMembersInjector =
                DeviceInfoActivity_MembersInjector.create(
                        deviceInfoPresenterProvider, analyticsProvider);

        this.deviceSetupPresenterMembersInjector =
                DeviceSetupPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.deviceSetupTimingProvider =
                new Factory<DeviceSetupTimingProvider>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public DeviceSetupTimingProvider get() {
                        DeviceSetupTimingProvider provider = applicationComponent.deviceSetupTimingProvider();
                        Preconditions.checkNotNull(
                                provider,
                                "Cannot return null from a non-@Nullable component method");
                        return provider;
                    }
                };

        // Used by DeviceSetupPresenter below and by InstructionsFragment in initialize2.
        this.deviceAnalyticsProvider =
                DeviceAnalytics_Factory.create(DaggerActivityComponent.this.analyticsProvider);

        // Only used to build the persist-hardware-model use case through ActivityModule.
        this.databaseHelperProvider =
                new Factory<DatabaseHelper>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public DatabaseHelper get() {
                        DatabaseHelper helper = applicationComponent.databaseHelper();
                        Preconditions.checkNotNull(
                                helper,
                                "Cannot return null from a non-@Nullable component method");
                        return helper;
                    }
                };

        this.providePersistHardwareModelUseCaseProvider =
                ActivityModule_ProvidePersistHardwareModelUseCaseFactory.create(
                        Builder.getActivityModule(builder), databaseHelperProvider);

        // The last assignment in initialize; initialize2 begins by handing this provider to
        // DeviceSetupActivity, which is why the two methods must run in this order.
        this.deviceSetupPresenterProvider =
                DeviceSetupPresenter_Factory.create(
                        deviceSetupPresenterMembersInjector,
                        DaggerActivityComponent.this.dataManagerProvider,
                        deviceSetupTimingProvider,
                        deviceAnalyticsProvider,
                        providePersistHardwareModelUseCaseProvider);
    }

    /**
     * Continues the wiring from initialize and depends on it having run, since many blocks here
     * read providers assigned there. The application-component providers created here are those
     * for prescription setup, manual log, app reminder, the three PDF preview use cases and the
     * forgot-username/password try use case.
     */
    private void initialize2(final Builder builder) {
        this.deviceSetupActivityMembersInjector =
                DeviceSetupActivity_MembersInjector.create(
                        deviceSetupPresenterProvider, DaggerActivityComponent.this.analyticsProvider);

        // DiscoveryPresenter follows the DeviceInfoPresenter pattern: the data manager arrives as
        // a constructor argument and through the members injector.
        this.discoveryPresenterMembersInjector =
                DiscoveryPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.discoveryPresenterProvider =
                DiscoveryPresenter_Factory.create(
                        discoveryPresenterMembersInjector, DaggerActivityComponent.this.dataManagerProvider);

        this.discoveryActivityMembersInjector =
                DiscoveryActivity_MembersInjector.create(
                        discoveryPresenterProvider, DaggerActivityComponent.this.analyticsProvider);

        this.usageInfoPresenterMembersInjector =
                UsageInfoPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // UsageInfoPresenter takes the data manager both ways, like the other device and usage
        // presenters.
        this.usageInfoPresenterProvider =
                UsageInfoPresenter_Factory.create(
                        usageInfoPresenterMembersInjector, dataManagerProvider);

        this.usageInfoActivityMembersInjector =
                UsageInfoActivity_MembersInjector.create(
                        usageInfoPresenterProvider, analyticsProvider);

        // Peakflow analytics wraps analyticsProvider; PeakflowInputActivity receives only this
        // wrapper and no presenter.
        this.peakflowAnalyticsProvider =
                PeakflowAnalytics_Factory.create(DaggerActivityComponent.this.analyticsProvider);

        this.peakflowInputActivityMembersInjector =
                PeakflowInputActivity_MembersInjector.create(peakflowAnalyticsProvider);

        // ContactSupportActivity needs only the base analytics provider.
        this.contactSupportActivityMembersInjector =
                ContactSupportActivity_MembersInjector.create(this.analyticsProvider);

        // Like the dashboard presenter, PrescriptionSetupPresenter is taken from the application
        // component rather than built here.
        this.prescriptionSetupPresenterProvider =
                new Factory<PrescriptionSetupPresenter>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public PrescriptionSetupPresenter get() {
                        PrescriptionSetupPresenter presenter = applicationComponent.prescriptionSetupPresenter();
                        Preconditions.checkNotNull(
                                presenter,
                                "Cannot return null from a non-@Nullable component method");
                        return presenter;
                    }
                };

        this.prescriptionSetupActivityMembersInjector =
                PrescriptionSetupActivity_MembersInjector.create(prescriptionSetupPresenterProvider);

        // Wrapper built on analyticsProvider. It is read only by
        // PrescriptionSetupCompletionActivity, while PrescriptionSetupActivity gets just its
        // presenter.
        this.prescriptionSetupAnalyticsProvider =
                PrescriptionSetupAnalytics_Factory.create(
                        DaggerActivityComponent.this.analyticsProvider);

        this.prescriptionSetupCompletionActivityMembersInjector =
                PrescriptionSetupCompletionActivity_MembersInjector.create(
                        this.prescriptionSetupAnalyticsProvider);

        // InstructionsActivity and SensorListActivity each receive only the base analytics
        // provider.
        this.instructionsActivityMembersInjector =
                InstructionsActivity_MembersInjector.create(this.analyticsProvider);

        this.sensorListActivityMembersInjector =
                SensorListActivity_MembersInjector.create(this.analyticsProvider);

        // The widget configuration screen gets analytics and the data manager directly, with no
        // presenter.
        this.prescriptionWidgetConfigurationActivityMembersInjector =
                PrescriptionWidgetConfigurationActivity_MembersInjector.create(analyticsProvider, dataManagerProvider);

        // ManualLogPresenter also comes whole from the application component.
        this.manualLogPresenterProvider =
                new Factory<ManualLogPresenter>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public ManualLogPresenter get() {
                        ManualLogPresenter presenter = applicationComponent.manualLogPresenter();
                        Preconditions.checkNotNull(
                                presenter,
                                "Cannot return null from a non-@Nullable component method");
                        return presenter;
                    }
                };

        this.manualLogActivityMembersInjector =
                ManualLogActivity_MembersInjector.create(manualLogPresenterProvider);

        this.medicationSummaryPresenterMembersInjector =
                MedicationSummaryPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // Medication summary analytics wraps analyticsProvider and is passed to the summary
        // presenter factory below.
        this.medicationSummaryAnalyticsProvider =
                MedicationSummaryAnalytics_Factory.create(DaggerActivityComponent.this.analyticsProvider);

        this.medicationSummaryPresenterProvider =
                MedicationSummaryPresenter_Factory.create(
                        this.medicationSummaryPresenterMembersInjector,
                        DaggerActivityComponent.this.dataManagerProvider,
                        medicationSummaryAnalyticsProvider);

        this.medicationActivityMembersInjector =
                MedicationActivity_MembersInjector.create(
                        medicationSummaryPresenterProvider, analyticsProvider);

        this.medicationConnectedDevicePresenterMembersInjector =
                MedicationConnectedDevicePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // MedicationConnectedDevicePresenter takes the data manager as a constructor argument and
        // through its members injector.
        this.medicationConnectedDevicePresenterProvider =
                MedicationConnectedDevicePresenter_Factory.create(
                        this.medicationConnectedDevicePresenterMembersInjector,
                        DaggerActivityComponent.this.dataManagerProvider);

        this.medicationConnectedDeviceActivityMembersInjector =
                MedicationConnectedDeviceActivity_MembersInjector.create(
                        medicationConnectedDevicePresenterProvider, analyticsProvider);

        // AppReminderPresenter is taken from the application component, like the dashboard,
        // prescription setup and manual log presenters.
        this.appReminderPresenterProvider =
                new Factory<AppReminderPresenter>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public AppReminderPresenter get() {
                        AppReminderPresenter presenter = applicationComponent.appReminderPresenter();
                        Preconditions.checkNotNull(
                                presenter,
                                "Cannot return null from a non-@Nullable component method");
                        return presenter;
                    }
                };

        this.appReminderActivityMembersInjector =
                AppReminderActivity_MembersInjector.create(
                        appReminderPresenterProvider,
                        analyticsProvider);

        // The module factory receives only the UsageActivityModule; build() creates a default one
        // when none was set.
        this.providePdfPreviewActivityPresenterProvider =
                UsageActivityModule_ProvidePdfPreviewActivityPresenterFactory.create(
                        Builder.getUsageActivityModule(builder));

        this.pdfPreviewActivityMembersInjector =
                PdfPreviewActivity_MembersInjector.create(
                        providePdfPreviewActivityPresenterProvider);

        // This use case and the next two, together with usageAnalyticsProvider from initialize,
        // are the inputs of the PDF preview presenter.
        this.getMedicationReportFileUseCaseProvider =
                new Factory<GetMedicationReportFileUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetMedicationReportFileUseCase get() {
                        GetMedicationReportFileUseCase medicationReportFileUseCase = applicationComponent.getMedicationReportFileUseCase();
                        Preconditions.checkNotNull(
                                medicationReportFileUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return medicationReportFileUseCase;
                    }
                };

        this.isEmailClientAvailableUseCaseProvider =
                new Factory<IsEmailClientAvailableUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public IsEmailClientAvailableUseCase get() {
                        IsEmailClientAvailableUseCase emailClientAvailableUseCase = applicationComponent.isEmailClientAvailableUseCase();
                        Preconditions.checkNotNull(
                                emailClientAvailableUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return emailClientAvailableUseCase;
                    }
                };

        this.getPatientEmailIdUseCaseProvider =
                new Factory<GetPatientEmailIdUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public GetPatientEmailIdUseCase get() {
                        GetPatientEmailIdUseCase patientEmailIdUseCase = applicationComponent.getPatientEmailIdUseCase();
                        Preconditions.checkNotNull(
                                patientEmailIdUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return patientEmailIdUseCase;
                    }
                };

        // Combines the report file, email client, patient email and usage analytics providers
        // through UsageActivityModule.
        this.providePdfPreviewPresenterProvider =
                UsageActivityModule_ProvidePdfPreviewPresenterFactory.create(
                        Builder.getUsageActivityModule(builder),
                        getMedicationReportFileUseCaseProvider,
                        isEmailClientAvailableUseCaseProvider,
                        getPatientEmailIdUseCaseProvider,
                        usageAnalyticsProvider);

        this.pdfPreviewFragmentMembersInjector =
                PdfPreviewFragment_MembersInjector.create(providePdfPreviewPresenterProvider);

        // InstructionsFragment gets device analytics, which initialize assigned, rather than the
        // base analytics its activity receives.
        this.instructionsFragmentMembersInjector =
                InstructionsFragment_MembersInjector.create(
                        DaggerActivityComponent.this.deviceAnalyticsProvider);

        //injections for LegacySettings fragment
        this.legacySettingsFragmentMembersInjector =
                LegacySettingsFragment_MembersInjector.create(
                        dataManagerProvider,
                        analyticsProvider,
                        logoutUseCaseProvider,
                        switchAccountUseCaseProvider,
                        changeRegionUseCaseProvider,
                        getAdditionalConfigUseCaseProvider,
                        settingsAnalyticsProvider);

        //injections for settings activity
        this.settingsActivityMembersInjector =
                SettingsActivity_MembersInjector.create(dataManagerProvider);

        // The four forgot-flow presenters below each pair a members injector for the data manager
        // with their own factory.
        this.forgotPasswordPresenterMembersInjector =
                ForgotPasswordPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.getForgotUsernamePasswordTryUseCaseProvider =
                new Factory<ForgotUsernamePasswordTryUseCase>() {
                    private final ApplicationComponent applicationComponent =
                            Builder.getApplicationComponent(builder);

                    @Override
                    public ForgotUsernamePasswordTryUseCase get() {
                        ForgotUsernamePasswordTryUseCase forgotUsernamePasswordTryUseCase = applicationComponent.getForgotUsernamePasswordTryUseCase();
                        Preconditions.checkNotNull(
                                forgotUsernamePasswordTryUseCase,
                                "Cannot return null from a non-@Nullable component method");
                        return forgotUsernamePasswordTryUseCase;
                    }
                };

        // ForgotPasswordPresenter and ForgotUserNamePresenter take the same four inputs: members
        // injector, data manager, region change and the try use case assigned just above.
        this.forgotPasswordPresenterProvider =
                ForgotPasswordPresenter_Factory.create(
                        forgotPasswordPresenterMembersInjector,
                        dataManagerProvider,
                        changeRegionUseCaseProvider,
                        this.getForgotUsernamePasswordTryUseCaseProvider);

        this.forgotPasswordFragmentMembersInjector =
                ForgotPasswordFragment_MembersInjector.create(forgotPasswordPresenterProvider);

        this.forgotUserNamePresenterMembersInjector =
                ForgotUserNamePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        this.forgotUserNamePresenterProvider =
                ForgotUserNamePresenter_Factory.create(
                        forgotUserNamePresenterMembersInjector,
                        dataManagerProvider,
                        changeRegionUseCaseProvider,
                        getForgotUsernamePasswordTryUseCaseProvider);

        this.forgotUserNameFragmentMembersInjector =
                ForgotUserNameFragment_MembersInjector.create(forgotUserNamePresenterProvider);

        this.forgotPasswordCodePresenterMembersInjector =
                ForgotPasswordCodePresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // The code presenter uses the try use case but not the region change use case.
        this.forgotPasswordCodePresenterProvider =
                ForgotPasswordCodePresenter_Factory.create(
                        forgotPasswordCodePresenterMembersInjector, dataManagerProvider, getForgotUsernamePasswordTryUseCaseProvider);

        this.forgotPasswordCodeFragmentMembersInjector =
                ForgotPasswordCodeFragment_MembersInjector.create(forgotPasswordCodePresenterProvider);

        this.forgotPasswordCreatePasswordPresenterMembersInjector =
                ForgotPasswordCreatePasswordPresenter_MembersInjector.create(
                        DaggerActivityComponent.this.dataManagerProvider);

        // ForgotPasswordCreatePasswordPresenter gets only the data manager, with neither the
        // region change nor the forgot-username/password try use case.
        this.forgotPasswordCreatePasswordPresenterProvider = ForgotPasswordCreatePasswordPresenter_Factory.create(
                forgotPasswordCreatePasswordPresenterMembersInjector, dataManagerProvider);

        this.forgotPasswordCreatePasswordFragmentMembersInjector = ForgotPasswordCreatePasswordFragment_MembersInjector.create(forgotPasswordCreatePasswordPresenterProvider);
    }

    // The following activities have nothing to inject; only a null check is performed.
    @Override
    public void inject(AssignmentFailedActivity assignmentFailedActivity) {
        // Calling getClass on a null argument throws NullPointerException, which is how the check
        // works without touching any provider.
        assignmentFailedActivity.getClass();
    }

    @Override
    public void inject(BluetoothConnectivityActivity bluetoothConnectivityActivity) {
        bluetoothConnectivityActivity.getClass();
    }

    @Override
    public void inject(NetworkConnectivityActivity networkConnectivityActivity) {
        networkConnectivityActivity.getClass();
    }

    @Override
    public void inject(ChangePasswordSuccessfulActivity changePasswordSuccessfulActivity) {
        changePasswordSuccessfulActivity.getClass();
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        aboutActivityMembersInjector.injectMembers(aboutActivity);
    }

    /**
     * Fills LoginActivity with a LoginPresenter and a BiometricAuthPresenter; both factories build
     * new presenters on this call, each also passing through its own members injector.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    @Override
    public void inject(LegalActivity legalActivity) {
        legalActivityMembersInjector.injectMembers(legalActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
        registerActivityMembersInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(SetPasswordActivity setPasswordActivity) {
        setPasswordActivityMembersInjector.injectMembers(setPasswordActivity);
    }

    @Override
    public void inject(RegisterUserDetailActivity registerUserDetailActivity) {
        registerUserDetailActivityMembersInjector.injectMembers(registerUserDetailActivity);
    }

    @Override
    public void inject(GroupCodeActivity groupCodeActivity) {
        groupCodeActivityMembersInjector.injectMembers(groupCodeActivity);
    }

    @Override
    public void inject(RegisterConsentActivity registerConsentActivity) {
        registerConsentActivityMembersInjector.injectMembers(registerConsentActivity);
    }

    @Override
    public void inject(RegisterUserCredentialActivity registerUserCredentialActivity) {
        registerUserCredentialActivityMembersInjector.injectMembers(registerUserCredentialActivity);
    }

    /**
     * Resolves the MainPresenter and six further providers for MainActivity in one injectMembers
     * call.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    /**
     * The dashboard presenter comes from the application component while the adapter is built here
     * from context and FeatureManager.
     */
    @Override
    public void inject(DashboardFragment dashboardFragment) {
        dashboardFragmentMembersInjector.injectMembers(dashboardFragment);
    }

    /**
     * UsageFragment's presenter manager is assembled from four period presenters on this call.
     */
    @Override
    public void inject(UsageFragment usageFragment) {
        usageFragmentMembersInjector.injectMembers(usageFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }

    @Override
    public void inject(LegacySettingsFragment legacySettingsFragment) {
        legacySettingsFragmentMembersInjector.injectMembers(legacySettingsFragment);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
        settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    @Override
    public void inject(ChangePasswordActivity changePasswordActivity) {
        changePasswordActivityMembersInjector.injectMembers(changePasswordActivity);
    }

    @Override
    public void inject(ManualLogActivity manualLogActivity) {
        manualLogActivityMembersInjector.injectMembers(manualLogActivity);
    }

    @Override
    public void inject(MedicationActivity medicationActivity) {
        medicationActivityMembersInjector.injectMembers(medicationActivity);
    }

    @Override
    public void inject(MedicationConnectedDeviceActivity medicationConnectedDeviceActivity) {
        medicationConnectedDeviceActivityMembersInjector.injectMembers(medicationConnectedDeviceActivity);
    }

    @Override
    public void inject(InstructionsActivity instructionsActivity) {
        instructionsActivityMembersInjector.injectMembers(instructionsActivity);
    }

    @Override
    public void inject(InstructionsFragment instructionsFragment) {
        instructionsFragmentMembersInjector.injectMembers(instructionsFragment);
    }

    @Override
    public void inject(AppReminderActivity appReminderActivity) {
        appReminderActivityMembersInjector.injectMembers(appReminderActivity);
    }

    @Override
    public void inject(SupportActivity supportActivity) {
        supportActivityMembersInjector.injectMembers(supportActivity);
    }

    @Override
    public void inject(PrescriptionSetupActivity prescriptionSetupActivity) {
        prescriptionSetupActivityMembersInjector.injectMembers(prescriptionSetupActivity);
    }

    @Override
    public void inject(NewFeaturesActivity newFeaturesActivity) {
        newFeaturesActivityMembersInjector.injectMembers(newFeaturesActivity);
    }

    @Override
    public void inject(OnboardingActivity onboardingActivity) {
        onboardingActivityMembersInjector.injectMembers(onboardingActivity);
    }

    @Override
    public void inject(DeviceInfoActivity deviceInfoActivity) {
        deviceInfoActivityMembersInjector.injectMembers(deviceInfoActivity);
    }

    @Override
    public void inject(UsageInfoActivity usageInfoActivity) {
        usageInfoActivityMembersInjector.injectMembers(usageInfoActivity);
    }

    /**
     * Injecting DeviceSetupActivity builds a DeviceSetupPresenter, which pulls the timing
     * provider, device analytics and persist-hardware-model use case at this point.
     */
    @Override
    public void inject(DeviceSetupActivity deviceSetupActivity) {
        deviceSetupActivityMembersInjector.injectMembers(deviceSetupActivity);
    }

    @Override
    public void inject(DiscoveryActivity discoveryActivity) {
        discoveryActivityMembersInjector.injectMembers(discoveryActivity);
    }

    @Override
    public void inject(PasswordResetActivity passwordResetActivity) {
        passwordResetActivityMembersInjector.injectMembers(passwordResetActivity);
    }

    @Override
    public void inject(PrescriptionWidgetConfigurationActivity prescriptionWidgetConfigurationActivity) {
        prescriptionWidgetConfigurationActivityMembersInjector.injectMembers(prescriptionWidgetConfigurationActivity);
    }

    @Override
    public void inject(PdfPreviewActivity pdfPreviewActivity) {
        pdfPreviewActivityMembersInjector.injectMembers(pdfPreviewActivity);
    }

    @Override
    public void inject(PeakflowInputActivity peakflowInputActivity) {
        peakflowInputActivityMembersInjector.injectMembers(peakflowInputActivity);
    }

    /**
     * The PDF preview fragment's presenter depends on three use cases from the application
     * component plus usage analytics.
     */
    @Override
    public void inject(PdfPreviewFragment pdfPreviewFragment) {
        pdfPreviewFragmentMembersInjector.injectMembers(pdfPreviewFragment);
    }

    @Override
    public void inject(ContactSupportActivity contactSupportActivity) {
        contactSupportActivityMembersInjector.injectMembers(contactSupportActivity);
    }

    @Override
    public void inject(PrescriptionSetupCompletionActivity prescriptionSetupCompletionActivity) {
        prescriptionSetupCompletionActivityMembersInjector.injectMembers(prescriptionSetupCompletionActivity);
    }

    /**
     * SelectionListActivity, like the four activities at the top of this group, has nothing to
     * inject; getClass only fails on null.
     */
    @Override
    public void inject(SelectionListActivity selectionListActivity) {
        selectionListActivity.getClass();
    }

    @Override
    public void inject(SensorListActivity sensorListActivity) {
        sensorListActivityMembersInjector.injectMembers(sensorListActivity);
    }

    /**
     * Each forgot-flow fragment receives only its presenter, which carries the data manager and
     * use cases.
     */
    @Override
    public void inject(ForgotPasswordFragment forgotPasswordFragment) {
        forgotPasswordFragmentMembersInjector.injectMembers(forgotPasswordFragment);
    }

    @Override
    public void inject(ForgotUserNameFragment forgotUserNameFragment) {
        forgotUserNameFragmentMembersInjector.injectMembers(forgotUserNameFragment);
    }

    @Override
    public void inject(ForgotPasswordCodeFragment forgotPasswordCodeFragment) {
        forgotPasswordCodeFragmentMembersInjector.injectMembers(forgotPasswordCodeFragment);
    }

    @Override
    public void inject(ForgotPasswordCreatePasswordFragment forgotPasswordCreatePasswordFragment) {
        forgotPasswordCreatePasswordFragmentMembersInjector.injectMembers(forgotPasswordCreatePasswordFragment);
    }

    /**
     * Collects the inputs for one component. build() validates them and may be called more than
     * once, each time returning a new component with its own providers built from the modules
     * stored at that time.
     */
    public static final class Builder {
        /**
         * Required; build() throws IllegalStateException if this or applicationComponent is still
         * null.
         */
        private ActivityModule activityModule;
        private ApplicationComponent applicationComponent;
        /**
         * Optional, as are the help and usage modules; build() creates a default instance for each
         * one left unset.
         */
        private AuthActivityModule authActivityModule;
        private HelpActivityModule helpActivityModule;
        private UsageActivityModule usageActivityModule;

        /**
         * Private so that builders come only from DaggerActivityComponent.builder().
         */
        private Builder() {
        }

        /**
         * getClass() throws NullPointerException on null, so passing null fails here rather than
         * in build(). The same guard appears in each setter of this builder.
         */
        public Builder activityModule(ActivityModule activityModule) {
            activityModule.getClass();
            this.activityModule = activityModule;
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            applicationComponent.getClass();
            this.applicationComponent = applicationComponent;
            return this;
        }

        public Builder authActivityModule(AuthActivityModule authActivityModule) {
            authActivityModule.getClass();
            this.authActivityModule = authActivityModule;
            return this;
        }

        /**
         * Fills defaults and checks required inputs. For example,
         * builder().activityModule(m).applicationComponent(c).build() gets new AuthActivityModule,
         * HelpActivityModule and UsageActivityModule instances, while omitting activityModule
         * throws before any provider is created.
         */
        public final ActivityComponent build() {
            // The default is stored before the required checks, so a build() that then throws
            // still leaves this new module on the builder.
            if (authActivityModule == null) {
                authActivityModule = new AuthActivityModule();
            }

            // Checked before applicationComponent, so with both missing the message names
            // ActivityModule.
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }

            if (helpActivityModule == null) {
                helpActivityModule = new HelpActivityModule();
            }

            if (usageActivityModule == null) {
                usageActivityModule = new UsageActivityModule();
            }

            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }

            // Passes the builder itself; the constructor's initialization reads modules and the
            // component from it through the static getters below.
            return new DaggerActivityComponent(this);
        }

        public Builder helpActivityModule(HelpActivityModule helpActivityModule) {
            helpActivityModule.getClass();
            this.helpActivityModule = helpActivityModule;
            return this;
        }

        public Builder usageActivityModule(UsageActivityModule usageActivityModule) {
            usageActivityModule.getClass();
            this.usageActivityModule = usageActivityModule;
            return this;
        }

        /**
         * These static accessors let the component's factories read builder fields. They return
         * whatever is stored, so the optional modules read as null if used before build() has
         * filled them in.
         */
        public static ActivityModule getActivityModule(Builder builder) {
            return builder.activityModule;
        }

        public static ApplicationComponent getApplicationComponent(Builder builder) {
            return builder.applicationComponent;
        }

        public static AuthActivityModule getAuthActivityModule(Builder builder) {
            return builder.authActivityModule;
        }

        public static HelpActivityModule getHelpActivityModule(Builder builder) {
            return builder.helpActivityModule;
        }

        public static UsageActivityModule getUsageActivityModule(Builder builder) {
            return builder.usageActivityModule;
        }
    }
}
