/*
 * Dagger factory for DataManager. It holds a provider for each of the nine dependencies, and on
 * every get() it asks each provider for an instance and passes the results to the DataManager
 * constructor. Nothing is resolved when the factory is built, so dependencies are looked up only
 * when a DataManager is requested. create() builds the same factory the constructor does, typed as
 * the Factory interface.
 */
package com.garrira.app.common.data;

import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.common.domain.FeatureManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RefreshCredentialsUserCase;
import com.garrira.app.feature.auth.common.data.network.AuthApi;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.sync.data.BelreDexDataService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * Providers rather than instances: each get() asks them again, so whether a dependency is shared
   * or new depends on how its provider is scoped.
   */
  private final Provider<BaseApi> baseApiProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<BelreDexDataService> belreDexDataServiceProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;

  private final Provider<RefreshCredentialsUserCase> refreshCredentialsUserCaseProvider;

  private final Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider;

  /**
   * Only stores the providers; none of them is called here, so the factory can exist before its
   * dependencies do.
   */
  public DataManager_Factory(Provider<BaseApi> baseApiProvider, Provider<AuthApi> authApiProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<BelreDexDataService> belreDexDataServiceProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<RefreshCredentialsUserCase> refreshCredentialsUserCaseProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider) {
    this.baseApiProvider = baseApiProvider;
    this.authApiProvider = authApiProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.belreDexDataServiceProvider = belreDexDataServiceProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
    this.refreshCredentialsUserCaseProvider = refreshCredentialsUserCaseProvider;
    this.additionalViewConfigUseCaseProvider = additionalViewConfigUseCaseProvider;
  }

  /**
   * Builds a new DataManager on every call; this class keeps no instance of it.
   */
  @Override
  public DataManager get() {
    // Each provider is called exactly once per DataManager, in the order the constructor lists its
    // parameters; the arguments are positional and must keep that order.
    return new DataManager(baseApiProvider.get(), authApiProvider.get(),
        preferencesHelperProvider.get(), databaseHelperProvider.get(),
        belreDexDataServiceProvider.get(), featureManagerProvider.get(),
        changeRegionUseCaseProvider.get(), refreshCredentialsUserCaseProvider.get(),
        additionalViewConfigUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor; callers get the factory typed only as Factory.
   */
  public static Factory<DataManager> create(Provider<BaseApi> baseApiProvider,
      Provider<AuthApi> authApiProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<BelreDexDataService> belreDexDataServiceProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ChangeRegionUseCase> changeRegionUseCaseProvider,
      Provider<RefreshCredentialsUserCase> refreshCredentialsUserCaseProvider,
      Provider<AdditionalViewConfigUseCase> additionalViewConfigUseCaseProvider) {
    return new DataManager_Factory(baseApiProvider, authApiProvider, preferencesHelperProvider,
        databaseHelperProvider, belreDexDataServiceProvider, featureManagerProvider,
        changeRegionUseCaseProvider, refreshCredentialsUserCaseProvider,
        additionalViewConfigUseCaseProvider);
  }
}
