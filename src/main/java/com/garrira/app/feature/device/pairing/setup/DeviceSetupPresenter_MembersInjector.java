/*
 * Performs field injection for DeviceSetupPresenter by passing the instance and the data manager
 * provider to BasePresenter_MembersInjector.injectMDataManager, so only that base-class member is
 * set here. A null instance is rejected with a NullPointerException before anything is injected.
 */
package com.garrira.app.feature.device.pairing.setup;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSetupPresenter_MembersInjector implements MembersInjector<DeviceSetupPresenter> {

    private final Provider<DataManager> mDataManagerProvider;

    public DeviceSetupPresenter_MembersInjector(Provider<DataManager> provider) {
        mDataManagerProvider = provider;
    }

    @Override public void injectMembers(DeviceSetupPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    }

    public static MembersInjector<DeviceSetupPresenter> create(Provider<DataManager> provider) {
        return new DeviceSetupPresenter_MembersInjector(provider);
    }
}
