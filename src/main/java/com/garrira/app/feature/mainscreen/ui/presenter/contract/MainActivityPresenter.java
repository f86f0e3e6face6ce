package com.garrira.app.feature.mainscreen.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.Presenter;

public interface MainActivityPresenter extends Presenter<MainMvpView> {

    void onAddNewAccountClicked();

    void onAdherenceSelected();

    void onSettingClicked();

    void onUserAccountSelected();
}
