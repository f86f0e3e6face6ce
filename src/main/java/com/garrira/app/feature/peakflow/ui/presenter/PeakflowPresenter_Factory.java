/*
 * Dagger factory that builds a new PeakflowPresenter on each get call. It pulls a DataManager and
 * a PeakflowAnalytics from their providers for the constructor. It then runs the members injector
 * so that fields set by injection are filled in as well.
 */
package com.garrira.app.feature.peakflow.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class PeakflowPresenter_Factory implements Factory<PeakflowPresenter> {
    private final MembersInjector<PeakflowPresenter> peakflowPresenterMembersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<PeakflowAnalytics> peakflowAnalyticsProvider;

    public PeakflowPresenter_Factory(
        MembersInjector<PeakflowPresenter> peakflowPresenterMembersInjector,
        Provider<DataManager> dataManagerProvider,
        Provider<PeakflowAnalytics> peakflowAnalyticsProvider) {
        this.peakflowPresenterMembersInjector = peakflowPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.peakflowAnalyticsProvider = peakflowAnalyticsProvider;
    }

    @Override
    public PeakflowPresenter get() {
        // Constructor injection happens first and member injection second, so injected fields are
        // set only after the constructor has run.
        PeakflowPresenter presenter = new PeakflowPresenter(dataManagerProvider.get(), peakflowAnalyticsProvider.get());
        peakflowPresenterMembersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Wraps the three providers without calling them, so nothing is created until get is called.
     */
    public static Factory<PeakflowPresenter> create(
        MembersInjector<PeakflowPresenter> peakflowPresenterMembersInjector,
        Provider<DataManager> dataManagerProvider,
        Provider<PeakflowAnalytics> peakflowAnalyticsProvider) {
        return new PeakflowPresenter_Factory(
            peakflowPresenterMembersInjector, dataManagerProvider, peakflowAnalyticsProvider);
    }
}
