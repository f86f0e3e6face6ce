/*
 * Drives a password-reset screen. It checks that the email is valid and a region is chosen,
 * applies the region, and then sends the reset request on a background thread. Progress, success
 * and error are reported back to the view on the main thread. Only the latest request's
 * subscription is held, so detachView can cancel it.
 */
package com.garrira.app.feature.auth.passwordreset.ui.presenter;

import android.text.TextUtils;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ResetPasswordUseCase;
import com.garrira.app.feature.auth.common.domain.helper.EmailAddressValidator;
import com.garrira.app.feature.auth.passwordreset.ui.presenter.contract.PasswordResetView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordResetPresenter extends BasePresenter<PasswordResetView> {

    private final DataManager dataManager;
    private final ChangeRegionUseCase changeRegionUseCase;
    private final ResetPasswordUseCase resetPasswordUseCase;
    /**
     * Each passwordReset call overwrites this, so only the most recent request is cancelled on
     * detach.
     */
    private Subscription subscription;

    @Inject
    public PasswordResetPresenter(DataManager dataManager, ChangeRegionUseCase changeRegionUseCase,
                                  ResetPasswordUseCase resetPasswordUseCase) {
        this.dataManager = dataManager;
        this.changeRegionUseCase = changeRegionUseCase;
        this.resetPasswordUseCase = resetPasswordUseCase;
    }

    @Override
    public void detachView() {
        // Unsubscribing stops callbacks that would otherwise call getMvpView after the view is
        // gone.
        super.detachView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Handles the password reset
     */
    public void passwordReset(String email) {
        // Requires an attached view, since it is used here and again in both callbacks.
        getMvpView().showProgress(true);

        // The request runs on the io scheduler and its results are delivered on the main thread,
        // where view updates must happen.
        subscription = resetPasswordUseCase.resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
            getMvpView().showProgress(false);
            getMvpView().showResetSuccess();
        }, error -> {
            getMvpView().showProgress(false);
            getMvpView().showError();
        });
    }

    /**
     * Handles the validation of the fields
     */
    public void validateInput(String email, String regionName) {
        // Require a valid, non-empty email and a selected region
        boolean isUsernameValid;
        // email must be non-null, because isEmpty is called on it. An empty string is rejected
        // without calling the validator.
        if (!email.isEmpty() && EmailAddressValidator.validate(email, false)) {
            isUsernameValid = true;
        } else {
            isUsernameValid = false;
        }
        // Treats both null and "" as no region selected.
        boolean isUsRegionValid = !TextUtils.isEmpty(regionName);

        if (isUsernameValid && isUsRegionValid) {
            // The region changes only when both checks pass. A valid email with an empty region
            // gives a validation error and leaves the region as it was.
            changeRegionUseCase.setRegionByName(regionName);
            getMvpView().showValidationSuccess();
        } else {
            getMvpView().showValidationError();
        }
    }

    public int checkLocale(String locale) {
        return dataManager.checkLocale(locale);
    }

}
