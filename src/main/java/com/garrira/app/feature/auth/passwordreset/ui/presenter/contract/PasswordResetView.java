/*
 * Calls the password reset presenter makes on its screen to report progress, the outcome of
 * checking the input before any request, and the outcome of the reset itself.
 */
package com.garrira.app.feature.auth.passwordreset.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * View of the password reset screen.
 */
public interface PasswordResetView extends MvpView {

    void showProgress(boolean show);

    void showResetSuccess();

    void showError();

    void showValidationSuccess();

    void showValidationError();
}
