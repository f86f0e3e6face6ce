/*
 * Builds AppReminderPresenterImpl for Dagger: each get() asks the two providers for a DataManager
 * and a ReminderAnalytics, constructs the presenter, then runs the members injector so the fields
 * it inherits from BasePresenter are set before the instance is returned.
 */
package com.garrira.app.feature.reminder.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.reminder.common.analytics.ReminderAnalytics;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppReminderPresenterImpl_Factory implements Factory<AppReminderPresenterImpl> {

    private final MembersInjector<AppReminderPresenterImpl> appReminderPresenterImplMembersInjector;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<ReminderAnalytics> reminderAnalyticsProvider;

    public AppReminderPresenterImpl_Factory(MembersInjector<AppReminderPresenterImpl> appReminderPresenterImplMembersInjector, Provider<DataManager> dataManagerProvider, Provider<ReminderAnalytics> reminderAnalyticsProvider) {
        this.appReminderPresenterImplMembersInjector = appReminderPresenterImplMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.reminderAnalyticsProvider = reminderAnalyticsProvider;
    }

    @Override
    public AppReminderPresenterImpl get() {
        AppReminderPresenterImpl instance = new AppReminderPresenterImpl(dataManagerProvider.get(), reminderAnalyticsProvider.get());
        // Has to follow construction, because injection needs a live instance.
        appReminderPresenterImplMembersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AppReminderPresenterImpl> create(MembersInjector<AppReminderPresenterImpl> appReminderPresenterImplMembersInjector, Provider<DataManager> dataManagerProvider, Provider<ReminderAnalytics> reminderAnalyticsProvider) {
        return new AppReminderPresenterImpl_Factory(appReminderPresenterImplMembersInjector, dataManagerProvider, reminderAnalyticsProvider);
    }
}
