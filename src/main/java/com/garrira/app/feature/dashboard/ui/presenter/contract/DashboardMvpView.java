/*
 * Lists what the dashboard presenter may ask its screen to do: show the prescription list or empty
 * state, errors, pairing, and a progress indicator.
 */
package com.garrira.app.feature.dashboard.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;

import java.util.List;

public interface DashboardMvpView extends MvpView {

    void showError();

    void showNetworkError();

    void showPairing();

    void showPrescriptions(List<PrescriptionPresentationModel> prescriptionPresentationModels);

    void showPrescriptionsEmpty();

    void showProgress(boolean show);
}
