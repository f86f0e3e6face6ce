/*
 * Dagger factory that builds a SetPasswordPresenter. It holds a Provider for each of the seven
 * constructor dependencies plus a MembersInjector, and each get() call asks every provider for an
 * instance, constructs a new presenter, then runs field injection on it before returning it. The
 * static create method wires the same arguments into a new factory.
 */
package com.garrira.app.feature.auth.setpassword;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPasswordPresenter_Factory implements Factory<SetPasswordPresenter> {
    /**
     * Applied in get() after construction, so injected fields are set only once the constructor
     * has run.
     */
    private final MembersInjector<SetPasswordPresenter> setPasswordPresenterMembersInjector;
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<ChangeRegionUseCase> changeRegionUseCaseProvider;
    private final Provider<LogoutUseCase> logoutUseCaseProvider;
    private final Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider;
    private final Provider<SetPasswordUseCase> setPasswordUseCaseProvider;
    private final Provider<SwitchAccountUseCase> switchAccountUseCaseProvider;
    private final Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider;

    public SetPasswordPresenter_Factory(MembersInjector<SetPasswordPresenter> setPasswordPresenterMembersInjector, Provider<DataManager> dataManagerProvider, Provider<ChangeRegionUseCase> changeRegionUseCaseProvider, Provider<LogoutUseCase> logoutUseCaseProvider, Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider, Provider<SetPasswordUseCase> setPasswordUseCaseProvider, Provider<SwitchAccountUseCase> switchAccountUseCaseProvider, Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider) {
        this.setPasswordPresenterMembersInjector = setPasswordPresenterMembersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.changeRegionUseCaseProvider = changeRegionUseCaseProvider;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
        this.loginWithEmailUsecaseProvider = loginWithEmailUsecaseProvider;
        this.setPasswordUseCaseProvider = setPasswordUseCaseProvider;
        this.switchAccountUseCaseProvider = switchAccountUseCaseProvider;
        this.lastSeenEulaUseCaseProvider = lastSeenEulaUseCaseProvider;
    }

    @Override
    public SetPasswordPresenter get() {
        // Provider order must match the presenter constructor's parameter order; each get() yields
        // a fresh presenter, with no caching in this class.
        SetPasswordPresenter presenter = new SetPasswordPresenter(dataManagerProvider.get(), changeRegionUseCaseProvider.get(), logoutUseCaseProvider.get(), loginWithEmailUsecaseProvider.get(), setPasswordUseCaseProvider.get(), switchAccountUseCaseProvider.get(), lastSeenEulaUseCaseProvider.get());
        // Field injection needs the built instance, so it comes after construction; skipping it
        // would leave the fields this injector sets unassigned.
        setPasswordPresenterMembersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Static constructor taking the same parameters in the same order; it adds no checks, so a
     * null provider fails only when get() is called.
     */
    public static Factory<SetPasswordPresenter> create(MembersInjector<SetPasswordPresenter> setPasswordPresenterMembersInjector, Provider<DataManager> dataManagerProvider, Provider<ChangeRegionUseCase> changeRegionUseCaseProvider, Provider<LogoutUseCase> logoutUseCaseProvider, Provider<LoginWithEmailUsecase> loginWithEmailUsecaseProvider, Provider<SetPasswordUseCase> setPasswordUseCaseProvider, Provider<SwitchAccountUseCase> switchAccountUseCaseProvider, Provider<LastSeenEulaUseCase> lastSeenEulaUseCaseProvider) {
        return new SetPasswordPresenter_Factory(setPasswordPresenterMembersInjector, dataManagerProvider, changeRegionUseCaseProvider, logoutUseCaseProvider, loginWithEmailUsecaseProvider, setPasswordUseCaseProvider, switchAccountUseCaseProvider, lastSeenEulaUseCaseProvider);
    }
}
