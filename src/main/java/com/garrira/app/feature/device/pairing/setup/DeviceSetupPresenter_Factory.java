/*
 * Builds DeviceSetupPresenter instances for Dagger. Each get() takes a new value from every
 * provider, passes four of them to the constructor, and then runs the members injector on the new
 * object before returning it. The static create method only wraps the same five arguments in a new
 * factory.
 */
package com.garrira.app.feature.device.pairing.setup;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.device.common.analytics.DeviceAnalytics;
import com.garrira.app.feature.device.pairing.domain.PersistHardwareModelUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSetupPresenter_Factory implements Factory<DeviceSetupPresenter> {

    /**
     * Sets the fields that the constructor does not take.
     */
    private final MembersInjector<DeviceSetupPresenter> deviceSetupPresenterMembersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<DeviceSetupTimingProvider> timingProvider;

    private final Provider<DeviceAnalytics> deviceAnalyticsProvider;

    private final Provider<PersistHardwareModelUseCase> persistHardwareModelUseCaseProvider;

    public DeviceSetupPresenter_Factory(
            MembersInjector<DeviceSetupPresenter> deviceSetupPresenterMembersInjector, Provider<DataManager> dataManagerProvider,
            Provider<DeviceSetupTimingProvider> timingProvider, Provider<DeviceAnalytics> analyticsProvider,
            Provider<PersistHardwareModelUseCase> persistHardwareModelUseCaseProvider) {
        this.deviceSetupPresenterMembersInjector = deviceSetupPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.timingProvider = timingProvider;
        deviceAnalyticsProvider = analyticsProvider;
        this.persistHardwareModelUseCaseProvider = persistHardwareModelUseCaseProvider;
    }

    /**
     * Construction must come before member injection, because injection needs an instance. Fields
     * the injector sets are therefore not yet available inside the constructor.
     */
    @Override public DeviceSetupPresenter get() {
        DeviceSetupPresenter presenter = new DeviceSetupPresenter(dataManagerProvider.get(), timingProvider.get(), deviceAnalyticsProvider.get(),
                                                                  persistHardwareModelUseCaseProvider.get());
        deviceSetupPresenterMembersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DeviceSetupPresenter> create(MembersInjector<DeviceSetupPresenter> membersInjector,
                                                       Provider<DataManager> provider, Provider<DeviceSetupTimingProvider> timingProvider,
                                                       Provider<DeviceAnalytics> analyticsProvider,
                                                       Provider<PersistHardwareModelUseCase> persistHardwareModelUseCaseProvider) {
        return new DeviceSetupPresenter_Factory(membersInjector, provider, timingProvider, analyticsProvider,
                                                persistHardwareModelUseCaseProvider);
    }
}
