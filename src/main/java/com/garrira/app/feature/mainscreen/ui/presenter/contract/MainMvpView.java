/*
 * Declares what a presenter can ask the main screen to show: a detected inhaler, Bluetooth and
 * connectivity problems, sync progress and failure, and login changes. It also covers feature and
 * bottom-navigation setup from an AdditionalViewConfig, on top of the base MvpView contract.
 */
package com.garrira.app.feature.mainscreen.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig;
import com.garrira.model.SmartInhalerDevice;

public interface MainMvpView extends MvpView {

    void showDeviceDetected(SmartInhalerDevice device);

    void showBluetoothDisabled();

    void showFeatures(int featureId, AdditionalViewConfig viewConfig);

    void showNewFeatures();

    void showNoConnection();

    void showProgress(boolean show);

    void showSyncFailed();

    void showUserLoggedIn();

    void showUserNotLoggedIn();

    void showUserLoggedOut();

    void updateBottomNavWithAdditionalViewConfig(AdditionalViewConfig additionalViewConfig,
                                                 boolean turnEnableForAdditionBottomNavView);
}
