/*
 * Drives the change-password screen. It sends the current and new password through the use case on
 * an IO thread and reports the outcome to the attached view, either as success or as an error
 * code. On success it also switches off biometric login and clears saved credentials, but only if
 * biometric login was on. The kept subscription is cancelled in detachView, so no result reaches
 * the view after it detaches.
 */
package com.garrira.app.feature.settings.changepassword;

import com.google.gson.Gson;
import com.garrira.app.common.data.network.api.model.ErrorResponse;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.BiometricAuthUserCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.ChangePasswordUseCase;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    private final ChangePasswordUseCase changePasswordUseCase;
    private final BiometricAuthUserCase biometricAuthUserCase;
    /**
     * Holds only the latest request. A second call to changePassword overwrites it, and only that
     * latest request is cancelled on detach.
     */
    private Subscription subscription;

    @Inject
    public ChangePasswordPresenter(ChangePasswordUseCase changePasswordUseCase, BiometricAuthUserCase biometricAuthUserCase) {
        this.changePasswordUseCase = changePasswordUseCase;
        this.biometricAuthUserCase = biometricAuthUserCase;
    }

    /**
     * Performs the change password process and the relative calls to the data layer
     */
    public void changePassword(String currentPassword, String newPassword) {

        this.subscription = changePasswordUseCase.ChangePassword(currentPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        getMvpView().showChangePasswordSuccessful();
                        // Biometric login is disabled and its credentials removed only when it is
                        // currently enabled. Otherwise nothing is changed.
                        if (biometricAuthUserCase.isBiometricAuthEnabled()) {
                            biometricAuthUserCase.disableBiometricAuth();
                            biometricAuthUserCase.clearCredentials();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any error that is not an HTTP error maps straight to code 0.
                        if (!(error instanceof HttpException)) {
                            getMvpView().showError(0);
                            return;
                        }
                        HttpException exception = (HttpException) error;
                        Response<?> response = exception.response();
                        // Only a 400 reply yields a specific code. Its error body is parsed by
                        // Gson into ErrorResponse and errorCode is forwarded, so a body that maps
                        // to errorCode 3 gives showError(3). Any other status, or any exception
                        // while reading or parsing the body, gives showError(0).
                        if (response.code() == 400) {
                            try {
                                Gson g = new Gson();
                                ErrorResponse errorResponse =
                                        g.fromJson(response.errorBody().string(), ErrorResponse.class);
                                getMvpView().showError(errorResponse.errorCode);
                            } catch (Exception e) {
                                getMvpView().showError(0);
                            }
                        } else {
                            getMvpView().showError(0);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reads the current biometric setting from the use case without starting any request.
     */
    public boolean isBiometricAuthEnabled() {
        return biometricAuthUserCase.isBiometricAuthEnabled();
    }

}
