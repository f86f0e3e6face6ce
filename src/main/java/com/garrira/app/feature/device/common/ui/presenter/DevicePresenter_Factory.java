/*
 * Dagger factory for DevicePresenter: each get() constructs a new presenter with a DataManager
 * from the provider. It then passes the presenter to the members injector so inherited injected
 * members are filled before the presenter is returned.
 */
package com.garrira.app.feature.device.common.ui.presenter;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DevicePresenter_Factory implements Factory<DevicePresenter> {
    private final MembersInjector<DevicePresenter> devicePresenterMembersInjector;

    private final Provider<DataManager> dataManagerProvider;

    public DevicePresenter_Factory(
            MembersInjector<DevicePresenter> devicePresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        this.devicePresenterMembersInjector = devicePresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DevicePresenter get() {
        DevicePresenter presenter = new DevicePresenter(dataManagerProvider.get());
        // Field injection needs an existing instance, so it follows the constructor call.
        devicePresenterMembersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DevicePresenter> create(
            MembersInjector<DevicePresenter> devicePresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new DevicePresenter_Factory(devicePresenterMembersInjector, dataManagerProvider);
    }
}
