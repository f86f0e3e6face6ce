package com.garrira.app.feature.device.pairing.discovery;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DiscoveryPresenter_Factory implements Factory<DiscoveryPresenter> {
    private final MembersInjector<DiscoveryPresenter> discoveryPresenterMembersInjector;

    private final Provider<DataManager> dataManagerProvider;

    public DiscoveryPresenter_Factory(
            MembersInjector<DiscoveryPresenter> discoveryPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        this.discoveryPresenterMembersInjector = discoveryPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DiscoveryPresenter get() {
        DiscoveryPresenter presenter = new DiscoveryPresenter(dataManagerProvider.get());
        discoveryPresenterMembersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<DiscoveryPresenter> create(
            MembersInjector<DiscoveryPresenter> discoveryPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new DiscoveryPresenter_Factory(discoveryPresenterMembersInjector, dataManagerProvider);
    }
}
