package com.garrira.app.feature.device.common.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * Screen contract of the paired devices list.
 */
public interface DeviceMvpView extends MvpView {

    void showPairing();
}
