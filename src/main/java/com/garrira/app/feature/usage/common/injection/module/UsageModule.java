/*
 * Wires the usage feature's objects. UsageApi is created from Retrofit and wrapped by
 * UsageNetworkAgentImpl, which is combined with UsageStorageAgentImpl (built on the application
 * Context) into UsageRepositoryImpl. That repository feeds the three use cases, and the report use
 * case feeds UsageFragmentPresenterImpl along with network and analytics objects. Each method only
 * constructs a new object from its arguments, and all are marked @Singleton.
 */
package com.garrira.app.feature.usage.common.injection.module;

import android.content.Context;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.usage.common.analytics.UsageAnalytics;
import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.common.data.UsageRepositoryImpl;
import com.garrira.app.feature.usage.common.domain.usecase.GetUsageReportUseCaseImpl;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;
import com.garrira.app.feature.usage.common.network.UsageApi;
import com.garrira.app.feature.usage.common.network.UsageNetworkAgent;
import com.garrira.app.feature.usage.common.network.UsageNetworkAgentImpl;
import com.garrira.app.feature.usage.common.storage.UsageStorageAgent;
import com.garrira.app.feature.usage.common.storage.UsageStorageAgentImpl;
import com.garrira.app.feature.usage.overview.ui.presenter.UsageFragmentPresenterImpl;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;
import com.garrira.app.feature.usage.preview.domain.usecase.GetMedicationReportFileUseCaseImpl;
import com.garrira.app.feature.usage.preview.domain.usecase.GetUsageReportFileUseCaseImpl;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetMedicationReportFileUseCase;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetUsageReportFileUseCase;
import com.garrira.app.injection.ApplicationContext;

import javax.inject.Singleton;

import retrofit2.Retrofit;

public class UsageModule {

    @Singleton
    public GetMedicationReportFileUseCase provideGetMedicationReportFileUseCase(final UsageRepository usageRepository) {
        // The medication report file use case and the usage report file use case below both
        // receive the same UsageRepository type and differ only in the implementation class built.
        return new GetMedicationReportFileUseCaseImpl(usageRepository);
    }

    @Singleton
    public GetUsageReportFileUseCase provideGetUsageReportFileUseCase(final UsageRepository usageRepository) {
        return new GetUsageReportFileUseCaseImpl(usageRepository);
    }

    @Singleton
    public GetUsageReportUseCase provideGetUsageReportUseCase(final DataManager dataManager,
                                                              final UsageRepository usageRepository) {
        // DataManager goes only to this use case, which reads the active account from it before
        // every report request.
        return new GetUsageReportUseCaseImpl(dataManager, usageRepository);
    }

    @Singleton
    public UsageAnalytics provideUsageAnalytics(final Analytics analytics) {
        return new UsageAnalytics(analytics);
    }

    @Singleton
    public UsageApi provideUsageApi(final Retrofit retrofit) {
        // Retrofit builds the UsageApi implementation from the interface's annotations, using
        // whatever base URL and converters the injected Retrofit carries.
        return retrofit.create(UsageApi.class);
    }

    @Singleton
    public UsageNetworkAgent provideUsageNetworkAgent(final UsageApi api) {
        return new UsageNetworkAgentImpl(api);
    }

    @Singleton
    public UsageFragmentPresenter provideUsagePresenterAgent(final GetUsageReportUseCase getUsageDocument,
                                                             final IsNetworkConnectedUseCase isNetworkConnectedUseCase,
                                                             final UsageAnalytics usageAnalytics,
                                                             final MainScreenAnalytics mainScreenAnalytics) {
        // Argument order here must match UsageFragmentPresenterImpl's constructor: report use
        // case, network check, usage analytics, then main screen analytics.
        return new UsageFragmentPresenterImpl(getUsageDocument,
                                              isNetworkConnectedUseCase,
                                              usageAnalytics,
                                              mainScreenAnalytics);
    }

    @Singleton
    public UsageRepository provideUsageRepository(final UsageNetworkAgent networkAgent,
                                                  final UsageStorageAgent storageAgent) {
        // The repository holds no network or storage code itself; it only routes downloads into
        // storage, so swapping either agent here changes where reports come from or are written.
        return new UsageRepositoryImpl(networkAgent, storageAgent);
    }

    @Singleton
    public UsageStorageAgent provideUsageStorageAgent(@ApplicationContext final Context applicationContext) {
        return new UsageStorageAgentImpl(applicationContext);
    }
}
