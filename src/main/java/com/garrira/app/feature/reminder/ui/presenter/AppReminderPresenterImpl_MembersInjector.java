/*
 * Fills the fields AppReminderPresenterImpl inherits from BasePresenter by handing the held data
 * manager provider to BasePresenter_MembersInjector.
 */
package com.garrira.app.feature.reminder.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppReminderPresenterImpl_MembersInjector implements MembersInjector<AppReminderPresenterImpl> {

    private final Provider<DataManager> mDataManagerProvider;

    public AppReminderPresenterImpl_MembersInjector(Provider<DataManager> mDataManagerProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
    }

    @Override
    public void injectMembers(AppReminderPresenterImpl instance) {
        // A null instance fails at once with a clear message instead of deep inside the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
    }

    public static MembersInjector<AppReminderPresenterImpl> create(Provider<DataManager> mDataManagerProvider) {
        return new AppReminderPresenterImpl_MembersInjector(mDataManagerProvider);
    }
}
