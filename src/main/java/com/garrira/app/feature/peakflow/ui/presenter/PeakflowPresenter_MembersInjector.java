/*
 * Dagger members injector for PeakflowPresenter. injectMembers rejects a null instance, then
 * delegates to the BasePresenter injector, which sets the base class data manager field from the
 * provider.
 */
package com.garrira.app.feature.peakflow.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PeakflowPresenter_MembersInjector implements MembersInjector<PeakflowPresenter> {
    private final Provider<DataManager> mDataManagerProvider;

    public PeakflowPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(PeakflowPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the inherited field is injected, since PeakflowPresenter declares no injected
        // fields of its own.
        BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    }

    public static MembersInjector<PeakflowPresenter> create(
        Provider<DataManager> mDataManagerProvider) {
        return new PeakflowPresenter_MembersInjector(mDataManagerProvider);
    }
}
