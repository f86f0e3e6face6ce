/*
 * Fills PrescriptionSetupActivity's presenter field from a Dagger Provider, so that field must
 * stay non-private. Each call asks the provider anew; whether a shared presenter comes back
 * depends on the provider's scope.
 */
package com.garrira.app.feature.prescription.setup;

import com.garrira.app.feature.prescription.setup.ui.presenter.contract.PrescriptionSetupPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PrescriptionSetupActivity_MembersInjector implements MembersInjector<PrescriptionSetupActivity> {
    private final Provider<PrescriptionSetupPresenter> presenterProvider;

    public PrescriptionSetupActivity_MembersInjector(Provider<PrescriptionSetupPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PrescriptionSetupActivity instance) {
        // A null target is rejected with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }

    public static MembersInjector<PrescriptionSetupActivity> create(Provider<PrescriptionSetupPresenter> presenterProvider) {
        return new PrescriptionSetupActivity_MembersInjector(presenterProvider);
    }

    /**
     * Static variant that skips the null check.
     */
    public static void injectPresenter(PrescriptionSetupActivity instance, Provider<PrescriptionSetupPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
