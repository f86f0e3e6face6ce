/*
 * Injects DevicePresenter's inherited members by delegating to
 * BasePresenter_MembersInjector.injectMDataManager with the stored DataManager provider; create
 * only wraps that provider.
 */
package com.garrira.app.feature.device.common.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DevicePresenter_MembersInjector implements MembersInjector<DevicePresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public DevicePresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(DevicePresenter instance) {
        // A null presenter fails fast with a NullPointerException before any delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    }

    public static MembersInjector<DevicePresenter> create(Provider<DataManager> mDataManagerProvider) {
        return new DevicePresenter_MembersInjector(mDataManagerProvider);
    }
}
