/*
 * Builds a BiometricAuthRepositoryImpl on demand for the dependency-injection graph. The factory
 * holds a provider of PreferencesHelper, and each get call asks that provider for an instance and
 * passes it to the repository constructor.
 */
package com.garrira.app.feature.auth.common.data;

import com.garrira.app.common.data.preferences.PreferencesHelper;

import javax.inject.Provider;

public final class BiometricAuthRepositoryImpl_Factory implements dagger.internal.Factory<BiometricAuthRepositoryImpl> {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public BiometricAuthRepositoryImpl_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public BiometricAuthRepositoryImpl get() {
        // Nothing is cached here, so every call constructs a new repository.
        return new BiometricAuthRepositoryImpl(this.preferencesHelperProvider.get());
    }

    public static dagger.internal.Factory<BiometricAuthRepositoryImpl> create(Provider<PreferencesHelper> provider) {
        return new BiometricAuthRepositoryImpl_Factory(provider);
    }
}
