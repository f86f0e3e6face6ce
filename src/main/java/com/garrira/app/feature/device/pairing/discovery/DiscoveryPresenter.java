package com.garrira.app.feature.device.pairing.discovery;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.common.ui.presenter.contract.MvpView;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter of the sensor discovery screen.
 */
public class DiscoveryPresenter extends BasePresenter<MvpView> {

    private final DataManager dataManager;

    @Inject
    public DiscoveryPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * A failed discovery is only logged.
     */
    public static void logDiscoveryError(Throwable throwable) {
        Timber.e(throwable, "Discovery failed");
    }
}
