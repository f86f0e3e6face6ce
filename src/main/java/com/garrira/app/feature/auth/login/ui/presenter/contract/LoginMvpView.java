/*
 * Calls the login presenter makes on its screen to report a login's progress, failure and success,
 * to switch between the main and participant code forms, and to show the version text.
 */
package com.garrira.app.feature.auth.login.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * View of the login screen.
 */
public interface LoginMvpView extends MvpView {

    void showProgress(boolean show);

    void showError(int messageResId);

    /**
     * Shows the generic error.
     */
    void showError();

    void onLoginCredentialsInvalid();

    void showLoginSuccess();

    /**
     * true switches the screen to the participant code form, false back to the main one.
     */
    void ChangeLoginUi(boolean visibility);

    void setupVersion(String versionText);
}
