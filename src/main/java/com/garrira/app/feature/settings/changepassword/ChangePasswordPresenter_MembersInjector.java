/*
 * Fills the field a ChangePasswordPresenter inherits from BasePresenter, here only the
 * DataManager. It does this by delegating to the base-class injector with the stored provider.
 */
package com.garrira.app.feature.settings.changepassword;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {
	private final Provider<DataManager> mDataManagerProvider;

	public ChangePasswordPresenter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
		this.mDataManagerProvider = mDataManagerProvider;
	}

	@Override
	public void injectMembers(ChangePasswordPresenter instance) {
		// A null instance is rejected with a NullPointerException before any field is set.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BasePresenter_MembersInjector.injectMDataManager(instance, mDataManagerProvider);
	}

	public static MembersInjector<ChangePasswordPresenter> create(Provider<DataManager> mDataManagerProvider) {
		return new ChangePasswordPresenter_MembersInjector(mDataManagerProvider);
	}
}
