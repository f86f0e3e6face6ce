/*
 * Supplies a GroupCodePresenter to the dependency-injection graph. It calls
 * AuthActivityModule.provideGroupCodePresenter with a DataManager taken from its provider, and the
 * static create method builds the factory.
 */
package com.garrira.app.feature.auth.common.injection.module;

import dagger.internal.Preconditions;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodePresenter;

import javax.inject.Provider;

public final class AuthActivityModule_ProvideGroupCodePresenterFactory implements  dagger.internal.Factory<GroupCodePresenter> {
    private final AuthActivityModule module;
    private final Provider<DataManager> dataManagerProvider;

    public AuthActivityModule_ProvideGroupCodePresenterFactory(AuthActivityModule authActivityModule, Provider<DataManager> provider) {
        this.module = authActivityModule;
        this.dataManagerProvider = provider;
    }

    @Override
    public GroupCodePresenter get() {
        // The DataManager provider is queried on every call, and this factory keeps no instance
        // between calls.
        GroupCodePresenter provideGroupCodePresenter = this.module.provideGroupCodePresenter(this.dataManagerProvider.get());
        // A null from the module method throws NullPointerException with this message, so null
        // never reaches the injected fields.
        Preconditions.checkNotNull(provideGroupCodePresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideGroupCodePresenter;
    }

    public static dagger.internal.Factory<GroupCodePresenter> create(AuthActivityModule authActivityModule, Provider<DataManager> provider) {
        return new AuthActivityModule_ProvideGroupCodePresenterFactory(authActivityModule, provider);
    }
}
