/*
 * Dagger module that binds shared repositories, services and use cases to concrete
 * implementations, each scoped @Singleton so a component builds at most one of each. The HTTP
 * stack flows from BaseUrlRepository and AuthenticatorAgent into Retrofit, which then generates
 * BaseApi. BelreDex and Analytics feed BelreDexDataService, and PreferencesHelper feeds the
 * base-URL, region, credential-try and config bindings. PreferencesHelper, RxSyncEventBus and
 * BelreDex return existing static instances instead of constructing objects. AuthenticatorAgent,
 * DatabaseHelper and the @ApplicationContext Context must come from another module or component in
 * the same graph.
 */
package com.garrira.app.common.injection.module

import android.content.Context

import com.ixrovik.belredex.comms.BelreDex
import com.garrira.app.common.analytics.data.encryption.EncryptionAgent
import com.garrira.app.common.analytics.data.encryption.EncryptionAgentImpl
import com.garrira.app.common.analytics.domain.Analytics
import com.garrira.app.common.analytics.domain.AnalyticsManager
import com.garrira.app.common.data.BaseUrlRepository
import com.garrira.app.common.data.BaseUrlRepositoryImpl
import com.garrira.app.common.data.RegionRepository
import com.garrira.app.common.data.RegionRepositoryImpl
import com.garrira.app.common.data.network.api.BaseApi
import com.garrira.app.common.data.network.api.RetrofitBuilder
import com.garrira.app.common.data.preferences.PreferencesHelper
import com.garrira.app.common.data.resource.StringResourceProvider
import com.garrira.app.common.data.resource.StringResourceProviderImpl
import com.garrira.app.common.data.sqlite.EncryptionService
import com.garrira.app.common.data.sqlite.EncryptionServiceImpl
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper
import com.garrira.app.common.domain.usecase.ChangeRegionUseCaseImpl
import com.garrira.app.common.domain.usecase.ForgotUsernamePasswordTryUseCaseImpl
import com.garrira.app.common.domain.usecase.GetRegionListUseCaseImpl
import com.garrira.app.common.domain.usecase.GetVersionNumberUseCaseImpl
import com.garrira.app.common.domain.usecase.IsEmailClientAvailableUseCaseImpl
import com.garrira.app.common.domain.usecase.IsNetworkConnectedUseCaseImpl
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase
import com.garrira.app.common.domain.usecase.contract.GetRegionListUseCase
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase
import com.garrira.app.common.domain.usecase.contract.IsEmailClientAvailableUseCase
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent
import com.garrira.app.feature.device.pairing.setup.DeviceSetupTimingProvider
import com.garrira.app.feature.device.pairing.setup.DeviceSetupTimingProviderImpl
import com.garrira.app.feature.reminder.data.AlarmManagerScheduleService
import com.garrira.app.feature.reminder.data.contract.ScheduleService
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCaseImpl
import com.garrira.app.feature.sync.data.PhysiologicalDataService
import com.garrira.app.feature.sync.data.BelreDexDataService
import com.garrira.app.feature.sync.domain.RxSyncEventBus
import com.garrira.app.injection.ApplicationContext

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Has no fields or constructor arguments, so Dagger can instantiate the module itself when a
 * component is built without one being passed in.
 */
@Module
/**
 * The common module for dependency injection
 */
class CommonModule {

    /* A region repository to manage a region */
    @Singleton
    @Provides
    fun provideRegionRepository(preferencesHelper: PreferencesHelper, belreDexDataService: BelreDexDataService): RegionRepository {
        // The region repository and the version, config and data-service consumers all receive
        // this one BelreDexDataService.
        return RegionRepositoryImpl(preferencesHelper, belreDexDataService)
    }

    /**
     * Marked internal, so this provider is visible only within the Kotlin module; Retrofit is
     * still handed out through CommonComponent.retrofit().
     */
    @Singleton
    @Provides
    internal fun provideRetrofit(authenticatorAgent: AuthenticatorAgent, baseUrlRepository: BaseUrlRepository): Retrofit {
        // The BaseUrlRepository passed here is the same singleton that ChangeRegionUseCaseImpl
        // receives, so region handling and HTTP setup share one repository object.
        return RetrofitBuilder.build(authenticatorAgent, baseUrlRepository)
    }

    @Singleton
    @Provides
    fun provideBasicApi(retrofit: Retrofit): BaseApi {
        // Retrofit generates the BaseApi implementation from the interface declaration; the
        // @Singleton scope means that implementation is created once and reused for every
        // injection.
        return retrofit.create(BaseApi::class.java)
    }

    @Singleton
    @Provides
    fun provideBelreDexDataService(belreDex: BelreDex, analytics: Analytics): BelreDexDataService {
        // Depends on Analytics, so the first request for this service also creates
        // AnalyticsManager and, through it, EncryptionAgentImpl.
        return BelreDexDataService(belreDex, analytics)
    }

    @Singleton
    @Provides
    fun provideAnalytics(@ApplicationContext context: Context, encryptionAgent: EncryptionAgent): Analytics {
        // The @ApplicationContext qualifier selects the application-level Context binding, which
        // matches an object kept for the component's whole lifetime.
        return AnalyticsManager(context, encryptionAgent)
    }

    @Singleton
    @Provides
    fun provideGetVersionNumberUseCase(belreDexDataService: BelreDexDataService): GetVersionNumberUseCase {
        // The request type is supplied on each call rather than at construction, so one instance
        // serves both the login and the about type.
        return GetVersionNumberUseCaseImpl(belreDexDataService)
    }

    @Singleton
    @Provides
    fun provideGetRegionListUseCase(stringResourceProvider: StringResourceProvider): GetRegionListUseCase {
        return GetRegionListUseCaseImpl(stringResourceProvider)
    }

    @Singleton
    @Provides
    fun provideChangeRegionUseCase(regionRepository: RegionRepository, baseUrlRepository: BaseUrlRepository,
                                   authenticatorAgent: AuthenticatorAgent): ChangeRegionUseCase {
        // Both repositories arrive as the singletons bound in this module, so whatever this use
        // case changes through them is visible to Retrofit and to other region consumers.
        return ChangeRegionUseCaseImpl(regionRepository, baseUrlRepository, authenticatorAgent)
    }

    @Singleton
    @Provides
    fun provideBaseUrlRepository(preferencesHelper: PreferencesHelper): BaseUrlRepository {
        return BaseUrlRepositoryImpl(preferencesHelper)
    }

    @Singleton
    @Provides
    fun provideForgotUsernamePasswordTryUseCase(preferencesHelper: PreferencesHelper): ForgotUsernamePasswordTryUseCase {
        return ForgotUsernamePasswordTryUseCaseImpl(preferencesHelper)
    }

    @Singleton
    @Provides
    fun provideIsNetworkConnectedUseCase(@ApplicationContext context: Context): IsNetworkConnectedUseCase {
        return IsNetworkConnectedUseCaseImpl(context)
    }

    @Singleton
    @Provides
    fun providePhysiologicalDataService(databaseHelper: DatabaseHelper): PhysiologicalDataService {
        // getBriteDb() is evaluated once, when this singleton is first requested, and
        // PhysiologicalDataService keeps that returned object rather than the helper.
        return PhysiologicalDataService(databaseHelper.getBriteDb())
    }

    @Singleton
    @Provides
    fun provideAdditionalConfigUseCase(belreDexDataService: BelreDexDataService,
                                       physiologicalDataService: PhysiologicalDataService,
                                       preferencesHelper: PreferencesHelper): AdditionalViewConfigUseCase {
        // Requesting this use case also forces creation of PhysiologicalDataService, and therefore
        // a call to DatabaseHelper.getBriteDb(), if that has not happened yet.
        return AdditionalViewConfigUseCaseImpl(belreDexDataService, physiologicalDataService, preferencesHelper)
    }

    @Singleton
    @Provides
    fun provideEncryptionService(@ApplicationContext context: Context): EncryptionService {
        // No method in CommonComponent exposes this binding, so only injection sites inside a
        // graph that includes this module can receive it.
        return EncryptionServiceImpl(context)
    }

    @Singleton
    @Provides
    fun provideEventBus(): RxSyncEventBus {
        // Returns the bus's static instance, so code that calls RxSyncEventBus.getInstance()
        // directly posts to and observes the same bus as injected code.
        return RxSyncEventBus.getInstance()
    }

    @Singleton
    @Provides
    fun providePreferencesHelper(): PreferencesHelper {
        // The static helper is returned as-is; the @Singleton scope only caches that reference.
        return PreferencesHelper.getPrefsHelper()
    }

    @Singleton
    @Provides
    fun provideScheduleService(@ApplicationContext context: Context): ScheduleService {
        // Reminder scheduling is bound to AlarmManagerScheduleService here, built with the
        // application Context; replacing this return value changes the ScheduleService every
        // injection site receives.
        return AlarmManagerScheduleService(context)
    }

    @Singleton
    @Provides
    fun provideIsEmailClientAvailableUseCase(@ApplicationContext context: Context) : IsEmailClientAvailableUseCase {
        return IsEmailClientAvailableUseCaseImpl(context)
    }

    @Singleton
    @Provides
    fun provideStringResourceProvider(@ApplicationContext context: Context) : StringResourceProvider {
        return StringResourceProviderImpl(context)
    }

    @Singleton
    @Provides
    fun provideDeviceSetupTiming() : DeviceSetupTimingProvider {
        return DeviceSetupTimingProviderImpl()
    }

    @Singleton
    @Provides
    fun provideEncryptionAgent(): EncryptionAgent {
        // Reads the static helper directly instead of taking PreferencesHelper as a parameter, so
        // this provider has no dependency on providePreferencesHelper, though both yield the
        // object getPrefsHelper() returns.
        return EncryptionAgentImpl(PreferencesHelper.getPrefsHelper())
    }

    @Singleton
    @Provides
    fun provideBelredex(): BelreDex {
        // Returns the BelreDex singleton from the library, shared with any code that calls
        // getInstance directly.
        return BelreDex.getInstance()
    }
}
