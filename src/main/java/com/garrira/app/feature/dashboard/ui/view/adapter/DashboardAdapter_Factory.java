/*
 * A Dagger factory that makes a new DashboardAdapter on every get call. It takes the context and
 * FeatureManager from their providers and passes them to the injected constructor. It then lets
 * the members injector fill any injected members of the finished adapter before returning it.
 */
package com.garrira.app.feature.dashboard.ui.view.adapter;

import android.content.Context;

import com.garrira.app.common.domain.FeatureManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DashboardAdapter_Factory
implements Factory<DashboardAdapter> {
    private final MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<FeatureManager> featureManagerProvider;

    public DashboardAdapter_Factory(MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector, Provider<Context> contextProvider, Provider<FeatureManager> featureManagerProvider) {
        this.dashboardAdapterMembersInjector = dashboardAdapterMembersInjector;
        this.contextProvider = contextProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    @Override
    public DashboardAdapter get() {
        DashboardAdapter adapter = new DashboardAdapter(this.contextProvider.get(), this.featureManagerProvider.get());
        // Runs only after the constructor has completed, so injected members are set on a fully
        // constructed adapter.
        this.dashboardAdapterMembersInjector.injectMembers(adapter);
        return adapter;
    }

    /**
     * Static entry point that builds the factory from its three dependencies.
     */
    public static Factory<DashboardAdapter> create(MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector, Provider<Context> contextProvider, Provider<FeatureManager> featureManagerProvider) {
        return new DashboardAdapter_Factory(dashboardAdapterMembersInjector, contextProvider, featureManagerProvider);
    }
}
