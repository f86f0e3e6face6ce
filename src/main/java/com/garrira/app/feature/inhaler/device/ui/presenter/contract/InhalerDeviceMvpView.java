/*
 * Defines the calls a presenter can make on the devices tab: progress, errors, an empty state, the
 * two lists, the pair button and starting a new prescription.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter.contract;

import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.common.ui.presenter.contract.DeviceMvpView;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;

import java.util.List;

/**
 * The view shared by the devices list and the inhalers list; InhalerDevicePresenterManager attaches
 * whichever presenter is current to it.
 */
public interface InhalerDeviceMvpView extends DeviceMvpView {

    void showProgress(boolean show);

    void showError();

    /**
     * InhalerDeviceFragment also clears the current list and hides the pair button here.
     */
    void showEmpty();

    void showNetworkError();

    /**
     * InhalerDeviceFragment passes these devices back to the presenter manager, which then calls
     * showPairNowButton or hidePairNowButton.
     */
    void showDeviceListItems(List<DevicePresentationModel> devices);

    void showInhalerListItems(List<InhalerPresentationModel> inhalers);

    /**
     * Opens prescription setup rather than changing anything on this view.
     */
    void showAddNewPrescription();

    void showPairNowButton();

    void hidePairNowButton();
}
