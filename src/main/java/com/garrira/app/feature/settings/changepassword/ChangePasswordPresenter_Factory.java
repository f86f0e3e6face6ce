/*
 * Builds ChangePasswordPresenter instances for Dagger. Each get() takes the two use cases from
 * their providers and passes them to the constructor. It then runs the members injector so that
 * fields inherited from BasePresenter are filled. The injector needs an already constructed
 * instance, so construction must come before field injection.
 */
package com.garrira.app.feature.settings.changepassword;

import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
	private final MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

	private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

	private final Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider;

	public ChangePasswordPresenter_Factory(MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector, Provider<ChangePasswordUseCase> changePasswordUseCaseProvider, Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider) {
		this.changePasswordPresenterMembersInjector = changePasswordPresenterMembersInjector;
		this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
		this.biometricAuthUserCaseProvider = biometricAuthUserCaseProvider;
	}

	@Override
	public ChangePasswordPresenter get() {
		// Every call creates a new presenter. Whether the use cases it receives are shared or new
		// depends on how their providers are scoped.
		ChangePasswordPresenter instance = new ChangePasswordPresenter(changePasswordUseCaseProvider.get(), biometricAuthUserCaseProvider.get());
		changePasswordPresenterMembersInjector.injectMembers(instance);
		return instance;
	}

	/**
	 * Static shortcut that does the same as calling the constructor with these three arguments.
	 */
	public static Factory<ChangePasswordPresenter> create(MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector, Provider<ChangePasswordUseCase> changePasswordUseCaseProvider, Provider<BiometricAuthUserCase> biometricAuthUserCaseProvider) {
		return new ChangePasswordPresenter_Factory(changePasswordPresenterMembersInjector, changePasswordUseCaseProvider, biometricAuthUserCaseProvider);
	}
}
