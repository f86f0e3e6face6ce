package com.garrira.app.feature.device.pairing.discovery;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DiscoveryPresenter_MembersInjector implements MembersInjector<DiscoveryPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public DiscoveryPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(DiscoveryPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    }

    public static MembersInjector<DiscoveryPresenter> create(Provider<DataManager> mDataManagerProvider) {
        return new DiscoveryPresenter_MembersInjector(mDataManagerProvider);
    }
}
