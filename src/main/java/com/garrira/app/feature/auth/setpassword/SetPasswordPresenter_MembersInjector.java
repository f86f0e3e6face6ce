/*
 * Dagger members injector for SetPasswordPresenter that sets the DataManager field declared on
 * BasePresenter by delegating to the base class injector with the stored provider.
 */
package com.garrira.app.feature.auth.setpassword;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordPresenter_MembersInjector implements MembersInjector<SetPasswordPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public SetPasswordPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(SetPasswordPresenter instance) {
        // A null target is rejected with a NullPointerException before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed on, not an instance obtained from it.
        BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    }

    public static MembersInjector<SetPasswordPresenter> create(Provider<DataManager> mDataManagerProvider) {
        return new SetPasswordPresenter_MembersInjector(mDataManagerProvider);
    }
}
