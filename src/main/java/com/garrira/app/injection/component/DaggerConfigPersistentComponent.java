/*
 * Builds a Dagger object graph from an ApplicationComponent supplied through the Builder. The
 * constructor wraps thirteen of that component's accessor methods in Provider objects, and each
 * get() calls the accessor again. fragmentComponent creates a nested FragmentComponentImpl on
 * every call. That component chains the parent providers with presenter, analytics and
 * module-provided factories into one MembersInjector per supported fragment, and its inject
 * overloads fill the given fragment's fields. Order matters at three points: the Builder needs an
 * ApplicationComponent before build, and in each initialize method a provider must be assigned
 * before any later factory that takes it.
 */
package com.garrira.app.injection.component;

import dagger.internal.Preconditions;

import android.content.Context;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.device.common.ui.presenter.DevicePresenter;
import com.garrira.app.feature.device.common.ui.presenter.DevicePresenter_Factory;
import com.garrira.app.feature.device.common.ui.presenter.DevicePresenter_MembersInjector;
import com.garrira.app.feature.inhaler.common.analytics.InhalerDeviceAnalytics;
import com.garrira.app.feature.inhaler.common.analytics.InhalerDeviceAnalytics_Factory;
import com.garrira.app.feature.inhaler.common.ui.presenter.InhalerPresenter;
import com.garrira.app.feature.inhaler.common.ui.presenter.InhalerPresenter_Factory;
import com.garrira.app.feature.inhaler.common.ui.presenter.InhalerPresenter_MembersInjector;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenterManager;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenterManager_Factory;
import com.garrira.app.feature.inhaler.device.ui.view.InhalerDeviceFragment;
import com.garrira.app.feature.inhaler.device.ui.view.InhalerDeviceFragment_MembersInjector;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics_Factory;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics_Factory;
import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter;
import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter_Factory;
import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter_MembersInjector;
import com.garrira.app.feature.peakflow.ui.view.PeakflowFragment;
import com.garrira.app.feature.peakflow.ui.view.PeakflowFragment_MembersInjector;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics_Factory;
import com.garrira.app.feature.settings.settings.SettingsFragment;
import com.garrira.app.feature.settings.settings.SettingsFragment_MembersInjector;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule_ProvidePdfPreviewPresenterFactory;
import com.garrira.app.feature.usage.common.injection.module.UsageActivityModule_ProvideUsagePresenterAgentFactory;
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
import com.garrira.app.feature.usage.preview.ui.presenter.contract.PdfPreviewPresenter;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment_MembersInjector;
import com.garrira.app.injection.module.FragmentModule;

import java.util.Objects;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

/**
 * Implements ConfigPersistentComponent with one child-component factory method; all state is the
 * provider fields below, written once during construction.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {

  /**
   * These thirteen providers are assigned once in initialize and shared by every
   * FragmentComponentImpl this instance creates; nothing here caches a result, so each get() goes
   * back to the ApplicationComponent.
   */
  private Provider<DataManager> dataManagerProvider;
  private Provider<Analytics> analyticsProvider;
  private Provider<GetMedicationReportFileUseCase> getMedicationReportFileUseCaseProvider;
  private Provider<IsEmailClientAvailableUseCase> isEmailClientAvailableUseCaseProvider;
  private Provider<GetPatientEmailIdUseCase> getPatientEmailIdUseCaseProvider;
  private Provider<UsageAnalytics> usageAnalyticsProvider;
  /**
   * Read only by UsageChartAdapter_Factory in FragmentComponentImpl.initialize.
   */
  private Provider<Context> contextProvider;
  private Provider<GetUsageReportUseCase> getUsageReportUseCaseProvider;
  private Provider<IsNetworkConnectedUseCase> isNetworkConnectedUseCaseProvider;
  /**
   * The logout, switch-account, change-region and additional-config providers are passed only to
   * SettingsFragment_MembersInjector.
   */
  private Provider<LogoutUseCase> logoutUseCaseProvider;
  private Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;
  private Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;
  private Provider<AdditionalViewConfigUseCase> getAdditionalConfigUseCaseProvider;

  /**
   * Private, so the only way in is Builder.build, which has already rejected a missing
   * ApplicationComponent; initialize depends on that check.
   */
  private DaggerConfigPersistentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every block below has the same shape: an anonymous Factory that captures the
   * ApplicationComponent and forwards get() to one of its accessors. Adding a parent binding means
   * adding a field, a block here, and passing that field into FragmentComponentImpl.initialize.
   */
  private void initialize(final Builder builder) {
    this.dataManagerProvider =
      new Factory<DataManager>() {
        // Read from the Builder once, while this Factory is being constructed, so calling the
        // Builder's setter again after build does not change what this provider uses.
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public DataManager get() {
          // The accessor is called on every get(), so the returned object is whatever the parent
          // gives at that moment, not a copy held here.
          DataManager dataManager = applicationComponent.dataManager();
          // Dagger's checkNotNull throws NullPointerException with this message when the parent
          // returns null, so a null DataManager never reaches a presenter or fragment.
          Preconditions.checkNotNull(dataManager, "Cannot return null from a non-@Nullable component method");
          return dataManager;
        }
      };
    // Used for PeakflowAnalytics, InhalerDeviceAnalytics, MainScreenAnalytics and
    // SettingsAnalytics, and also injected directly into the inhaler device, usage and settings
    // fragments.
    this.analyticsProvider =
      new Factory<Analytics>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public Analytics get() {
          Analytics analytics = applicationComponent.analytics();
          Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable component method");
          return analytics;
        }
      };
    // This provider and the next two are consumed only by the module method that builds the
    // PdfPreviewPresenter.
    this.getMedicationReportFileUseCaseProvider =
      new Factory<GetMedicationReportFileUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public GetMedicationReportFileUseCase get() {
          GetMedicationReportFileUseCase useCase = applicationComponent.getMedicationReportFileUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    this.isEmailClientAvailableUseCaseProvider =
      new Factory<IsEmailClientAvailableUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public IsEmailClientAvailableUseCase get() {
          IsEmailClientAvailableUseCase useCase = applicationComponent.isEmailClientAvailableUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    this.getPatientEmailIdUseCaseProvider =
      new Factory<GetPatientEmailIdUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public GetPatientEmailIdUseCase get() {
          GetPatientEmailIdUseCase useCase = applicationComponent.getPatientEmailIdUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    // Shared by two module methods: the PDF preview presenter and the usage presenter agent.
    this.usageAnalyticsProvider =
      new Factory<UsageAnalytics>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public UsageAnalytics get() {
          UsageAnalytics analytics = applicationComponent.usageAnalytics();
          Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable component method");
          return analytics;
        }
      };
    // Fails with NullPointerException, like the others, if the parent returns a null Context.
    this.contextProvider =
      new Factory<Context>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public Context get() {
          Context context = applicationComponent.context();
          Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
          return context;
        }
      };
    // This provider and the network-connectivity one are consumed only by the usage presenter
    // agent.
    this.getUsageReportUseCaseProvider =
      new Factory<GetUsageReportUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public GetUsageReportUseCase get() {
          GetUsageReportUseCase useCase = applicationComponent.getUsageReportUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    this.isNetworkConnectedUseCaseProvider =
      new Factory<IsNetworkConnectedUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public IsNetworkConnectedUseCase get() {
          IsNetworkConnectedUseCase useCase = applicationComponent.isNetworkConnectedUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    this.logoutUseCaseProvider =
      new Factory<LogoutUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public LogoutUseCase get() {
          LogoutUseCase useCase = applicationComponent.logoutUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    this.switchAccountUseCaseProvider =
      new Factory<SwitchAccountUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public SwitchAccountUseCase get() {
          SwitchAccountUseCase useCase = applicationComponent.switchAccountUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    this.changeRegionUseCaseProvider =
      new Factory<ChangeRegionUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public ChangeRegionUseCase get() {
          ChangeRegionUseCase useCase = applicationComponent.changeRegionUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
    // The field and the accessor use the name getAdditionalConfigUseCase, although the bound type
    // is AdditionalViewConfigUseCase.
    this.getAdditionalConfigUseCaseProvider =
      new Factory<AdditionalViewConfigUseCase>() {
        private final ApplicationComponent applicationComponent = Builder.getApplicationComponent(builder);

        @Override
        public AdditionalViewConfigUseCase get() {
          AdditionalViewConfigUseCase useCase = applicationComponent.getAdditionalConfigUseCase();
          Preconditions.checkNotNull(useCase, "Cannot return null from a non-@Nullable component method");
          return useCase;
        }
      };
  }

  /**
   * Each call returns a new FragmentComponentImpl with its own child providers and its own
   * UsageActivityModule. Only the thirteen parent providers above are shared. For example, two
   * calls give two separate child graphs that both read DataManager from the same
   * ApplicationComponent.
   */
  @Override
  public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Nothing prevents calling build more than once; each call creates a separate component over
   * whatever ApplicationComponent is set at that moment.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once with NullPointerException, so the check in build fires only when this
      // setter was never called.
      this.applicationComponent = Objects.requireNonNull(applicationComponent);
      // Returns the same Builder so the setter and build can be chained.
      return this;
    }

    public ConfigPersistentComponent build() {
      // Fails fast with IllegalStateException naming the missing type instead of letting a null
      // reach the anonymous factories.
      if (applicationComponent == null) {
        throw new IllegalStateException(
          ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    /**
     * Static accessor used by the anonymous factories in initialize to read the Builder's private
     * field.
     */
    private static ApplicationComponent getApplicationComponent(Builder builder) {
      return builder.applicationComponent;
    }
  }

  /**
   * A non-static inner class, so its initialize reaches the enclosing component's providers
   * through DaggerConfigPersistentComponent.this; each instance is therefore tied to the parent
   * that created it.
   */
  public final class FragmentComponentImpl implements FragmentComponent {
    /**
     * For each presenter there is a MembersInjector and a Provider. The injector is passed into
     * that presenter's _Factory along with the DataManager provider.
     */
    private MembersInjector<PeakflowPresenter> peakflowPresenterMembersInjector;
    private Provider<PeakflowPresenter> peakflowPresenterProvider;
    private Provider<PeakflowAnalytics> peakflowAnalyticsProvider;
    private MembersInjector<PeakflowFragment> peakflowFragmentMembersInjector;
    private MembersInjector<DevicePresenter> devicePresenterMembersInjector;
    private Provider<DevicePresenter> devicePresenterProvider;
    private MembersInjector<InhalerPresenter> inhalerPresenterMembersInjector;
    private Provider<InhalerPresenter> inhalerPresenterProvider;
    private Provider<InhalerDeviceAnalytics> inhalerDeviceAnalyticsProvider;
    private Provider<InhalerDevicePresenterManager> inhalerDevicePresenterManagerProvider;
    private MembersInjector<InhalerDeviceFragment> inhalerDeviceFragmentMembersInjector;
    /**
     * The PDF preview presenter has no members-injector field of its own because it comes from a
     * UsageActivityModule method.
     */
    private MembersInjector<PdfPreviewFragment> pdfPreviewFragmentMembersInjector;
    private Provider<PdfPreviewPresenter> providePdfPreviewPresenterProvider;
    private MembersInjector<DailyUsagePresenter> dailyUsagePresenterMembersInjector;
    private Provider<DailyUsagePresenter> dailyUsagePresenterProvider;
    private MembersInjector<WeeklyUsagePresenter> weeklyUsagePresenterMembersInjector;
    private Provider<WeeklyUsagePresenter> weeklyUsagePresenterProvider;
    private MembersInjector<MonthlyUsagePresenter> monthlyUsagePresenterMembersInjector;
    private Provider<MonthlyUsagePresenter> monthlyUsagePresenterProvider;
    private MembersInjector<YearlyUsagePresenter> yearlyUsagePresenterMembersInjector;
    private Provider<YearlyUsagePresenter> yearlyUsagePresenterProvider;
    private Provider<UsagePresenterManager> usagePresenterManagerProvider;
    private Provider<UsageChartAdapter> usageChartAdapterProvider;
    private Provider<MainScreenAnalytics> mainScreenAnalyticsProvider;
    private Provider<UsageFragmentPresenter> provideUsagePresenterAgentProvider;
    private MembersInjector<UsageFragment> usageFragmentMembersInjector;
    private Provider<SettingsAnalytics> settingsAnalyticsProvider;
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
    /**
     * Stored after a null check; nothing else in this class reads it.
     */
    private final FragmentModule fragmentModule;
    /**
     * Created inside this class rather than supplied by the caller, so each FragmentComponentImpl
     * has its own module instance.
     */
    private final UsageActivityModule usageActivityModule;

    private FragmentComponentImpl(FragmentModule fragmentModule) {
      // A null module makes fragmentComponent throw NullPointerException before any provider is
      // built.
      this.fragmentModule = Objects.requireNonNull(fragmentModule);
      this.usageActivityModule = new UsageActivityModule();
      // Must run after both module fields are set, because the module-method factories in
      // initialize receive usageActivityModule.
      initialize();
    }

    private void initialize() {
      // Order matters throughout this method: each create call reads fields assigned above it. For
      // example, moving peakflowAnalyticsProvider below peakflowPresenterProvider would pass null
      // into PeakflowPresenter_Factory.
      this.peakflowPresenterMembersInjector =
          PeakflowPresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.peakflowAnalyticsProvider =
          PeakflowAnalytics_Factory.create(DaggerConfigPersistentComponent.this.analyticsProvider);
      // The Peakflow presenter needs its members injector, DataManager and its feature analytics,
      // which wraps the shared Analytics provider.
      this.peakflowPresenterProvider =
          PeakflowPresenter_Factory.create(
              peakflowPresenterMembersInjector,
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              peakflowAnalyticsProvider);
      // PeakflowFragment receives only the presenter provider, so it must come after that provider
      // is assigned.
      this.peakflowFragmentMembersInjector =
          PeakflowFragment_MembersInjector.create(peakflowPresenterProvider);
      this.devicePresenterMembersInjector =
          DevicePresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      // DevicePresenter and InhalerPresenter use the same two-argument pattern: a members injector
      // plus DataManager.
      this.devicePresenterProvider =
          DevicePresenter_Factory.create(
              devicePresenterMembersInjector, DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.inhalerPresenterMembersInjector =
          InhalerPresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.inhalerPresenterProvider =
          InhalerPresenter_Factory.create(
              inhalerPresenterMembersInjector, DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.inhalerDeviceAnalyticsProvider =
          InhalerDeviceAnalytics_Factory.create(DaggerConfigPersistentComponent.this.analyticsProvider);
      // The manager's factory receives providers rather than built presenters, so the device and
      // inhaler presenters are obtained through those providers, not created here.
      this.inhalerDevicePresenterManagerProvider =
          InhalerDevicePresenterManager_Factory.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              devicePresenterProvider,
              inhalerPresenterProvider,
              inhalerDeviceAnalyticsProvider);
      // The inhaler device fragment gets both the raw Analytics provider and the presenter manager
      // provider, and must follow the manager's assignment.
      this.inhalerDeviceFragmentMembersInjector =
          InhalerDeviceFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.analyticsProvider,
              inhalerDevicePresenterManagerProvider);
      // Built by a module method rather than a class factory. The module instance goes first, then
      // three use cases and usage analytics from the parent component.
      this.providePdfPreviewPresenterProvider =
          UsageActivityModule_ProvidePdfPreviewPresenterFactory.create(usageActivityModule,
              DaggerConfigPersistentComponent.this.getMedicationReportFileUseCaseProvider,
              DaggerConfigPersistentComponent.this.isEmailClientAvailableUseCaseProvider,
              DaggerConfigPersistentComponent.this.getPatientEmailIdUseCaseProvider,
              DaggerConfigPersistentComponent.this.usageAnalyticsProvider);
      // The PDF preview fragment depends only on the module-provided presenter.
      this.pdfPreviewFragmentMembersInjector =
          PdfPreviewFragment_MembersInjector.create(providePdfPreviewPresenterProvider);
      // The daily, weekly, monthly and yearly presenters repeat one pattern: a members injector
      // built from DataManager, then a factory taking that injector and DataManager again.
      this.dailyUsagePresenterMembersInjector =
          DailyUsagePresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.dailyUsagePresenterProvider =
          DailyUsagePresenter_Factory.create(
              dailyUsagePresenterMembersInjector, DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.weeklyUsagePresenterMembersInjector =
          WeeklyUsagePresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.weeklyUsagePresenterProvider =
          WeeklyUsagePresenter_Factory.create(
              weeklyUsagePresenterMembersInjector, DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.monthlyUsagePresenterMembersInjector =
          MonthlyUsagePresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.monthlyUsagePresenterProvider =
          MonthlyUsagePresenter_Factory.create(
              monthlyUsagePresenterMembersInjector, DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.yearlyUsagePresenterMembersInjector =
          YearlyUsagePresenter_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.yearlyUsagePresenterProvider =
          YearlyUsagePresenter_Factory.create(
              yearlyUsagePresenterMembersInjector, DaggerConfigPersistentComponent.this.dataManagerProvider);
      // Takes all four period presenters in daily, weekly, monthly, yearly order; all four must be
      // assigned above this line.
      this.usagePresenterManagerProvider =
          UsagePresenterManager_Factory.create(
              dailyUsagePresenterProvider,
              weeklyUsagePresenterProvider,
              monthlyUsagePresenterProvider,
              yearlyUsagePresenterProvider);
      // The only consumer of the parent Context provider in this class.
      this.usageChartAdapterProvider =
          UsageChartAdapter_Factory.create(DaggerConfigPersistentComponent.this.contextProvider);
      // Used only as an argument to the usage presenter agent below.
      this.mainScreenAnalyticsProvider =
          MainScreenAnalytics_Factory.create(DaggerConfigPersistentComponent.this.analyticsProvider);
      // The second module method. It draws on the report and network use cases, the shared usage
      // analytics and the main-screen analytics built just above.
      this.provideUsagePresenterAgentProvider =
          UsageActivityModule_ProvideUsagePresenterAgentFactory.create(usageActivityModule,
              DaggerConfigPersistentComponent.this.getUsageReportUseCaseProvider,
              DaggerConfigPersistentComponent.this.isNetworkConnectedUseCaseProvider,
              DaggerConfigPersistentComponent.this.usageAnalyticsProvider,
              mainScreenAnalyticsProvider);
      // The usage fragment needs four providers: the presenter manager, the chart adapter, raw
      // Analytics and the module-provided usage presenter agent.
      this.usageFragmentMembersInjector =
          UsageFragment_MembersInjector.create(
              usagePresenterManagerProvider,
              usageChartAdapterProvider,
              DaggerConfigPersistentComponent.this.analyticsProvider,
              provideUsagePresenterAgentProvider);
      // Wraps the shared Analytics provider for the settings screen; it must be assigned before
      // the settings injector that receives it.
      this.settingsAnalyticsProvider =
          SettingsAnalytics_Factory.create(DaggerConfigPersistentComponent.this.analyticsProvider);
      // Six of the seven arguments come directly from the parent component; only
      // settingsAnalyticsProvider is built in this class.
      this.settingsFragmentMembersInjector =
          SettingsFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.analyticsProvider,
              DaggerConfigPersistentComponent.this.logoutUseCaseProvider,
              DaggerConfigPersistentComponent.this.switchAccountUseCaseProvider,
              DaggerConfigPersistentComponent.this.changeRegionUseCaseProvider,
              DaggerConfigPersistentComponent.this.getAdditionalConfigUseCaseProvider,
              settingsAnalyticsProvider);
    }

    /**
     * Each inject overload delegates to the MembersInjector built in initialize, so the fragment's
     * injected fields are filled from the providers at call time; a second call asks the providers
     * again.
     */
    @Override
    public void inject(PeakflowFragment peakflowFragment) {
      peakflowFragmentMembersInjector.injectMembers(peakflowFragment);
    }

    @Override
    public void inject(InhalerDeviceFragment inhalerDeviceFragment) {
      // Uses the injector that carries the inhaler presenter manager and the raw Analytics
      // provider.
      inhalerDeviceFragmentMembersInjector.injectMembers(inhalerDeviceFragment);
    }

    @Override
    public void inject(PdfPreviewFragment pdfPreviewFragment) {
      // Fills the PDF preview fragment's presenter from the module-provided provider.
      pdfPreviewFragmentMembersInjector.injectMembers(pdfPreviewFragment);
    }

    @Override
    public void inject(UsageFragment usageFragment) {
      // Fills the usage fragment's four injected dependencies in a single call.
      usageFragmentMembersInjector.injectMembers(usageFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      // Fills the settings fragment from the seven providers passed to its injector.
      settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }
  }
}
