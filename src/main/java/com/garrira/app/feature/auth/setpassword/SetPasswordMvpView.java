package com.garrira.app.feature.auth.setpassword;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * View of the set-password screen.
 */
public interface SetPasswordMvpView extends MvpView {

    void showSendEnabled(boolean enabled);

    void showError();

    void showGenericError();

    void showEula();

    void showSuccess();

    void showLoginSuccess();

    void showLoggedOut();
}
