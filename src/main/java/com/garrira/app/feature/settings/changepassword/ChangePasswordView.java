package com.garrira.app.feature.settings.changepassword;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * View contract implemented by the change password screen and driven by ChangePasswordPresenter.
 */
public interface ChangePasswordView extends MvpView{

    /**
     * Shows Change Password Successful Activity
     */
    void showChangePasswordSuccessful();

    /**
     * Shows error message, in case of error
     */
    void showError(int errorCode);

}
