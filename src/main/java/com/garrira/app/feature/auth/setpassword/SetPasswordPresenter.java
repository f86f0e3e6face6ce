/*
 * Drives the set-password screen by scoring the new password, sending it with the token, logging
 * in by email, loading the matching stored account and then showing either the EULA or success on
 * the SetPasswordMvpView. Each network step runs on the io scheduler and reports back on the
 * Android main thread, through lambdas or the numbered callback classes that call back into the
 * static handle methods. The loaded account is kept in a field so onEulaAccepted can save it
 * later, so that method relies on handlePatientList having succeeded first. Logout and EULA
 * decline are separate flows that also end in view calls.
 */
package com.garrira.app.feature.auth.setpassword;

import android.text.TextUtils;

import com.nulabinc.zxcvbn.Zxcvbn;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.SetPasswordUseCase;
import com.garrira.app.feature.auth.common.data.model.AuthResponse;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin;
import com.garrira.app.feature.auth.setpassword.data.model.SetPasswordEntity;

import handlers.SendPasswordCallback;

import callbacks.SwitchLatestAccountCallback;

import java.util.List;

import javax.inject.Inject;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.ScalarSynchronousSingle;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SetPasswordPresenter extends BasePresenter<SetPasswordMvpView> {

    private final DataManager dataManager;
    private final ChangeRegionUseCase changeRegionUseCase;
    private final LogoutUseCase logoutUseCase;
    private final LoginWithEmailUsecase loginWithEmailUseCase;
    private final SetPasswordUseCase setPasswordUseCase;
    private final SwitchAccountUseCase switchAccountUseCase;
    private final LastSeenEulaUseCase lastSeenEulaUseCase;

    /**
     * Holds only the latest setPassword request, which detachView cancels; the other streams
     * started here are not kept.
     */
    private Subscription subscription;
    /**
     * Set by handlePatientList from the looked-up account and later saved by onEulaAccepted; null
     * until that lookup succeeds.
     */
    private Account account;


    @Inject
    public SetPasswordPresenter(DataManager dataManager, ChangeRegionUseCase changeRegionUseCase, LogoutUseCase logoutUseCase, LoginWithEmailUsecase loginWithEmailUseCase, SetPasswordUseCase setPasswordUseCase, SwitchAccountUseCase switchAccountUseCase, LastSeenEulaUseCase lastSeenEulaUseCase) {
        this.dataManager = dataManager;
        this.changeRegionUseCase = changeRegionUseCase;
        this.logoutUseCase = logoutUseCase;
        this.loginWithEmailUseCase = loginWithEmailUseCase;
        this.setPasswordUseCase = setPasswordUseCase;
        this.switchAccountUseCase = switchAccountUseCase;
        this.lastSeenEulaUseCase = lastSeenEulaUseCase;
    }

    /**
     * Cancels the pending setPassword request after the base detach; the null check covers a
     * detach before any submit.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void setRegion(String region) {
        changeRegionUseCase.setRegion(region);
    }

    /**
     * A weak password returns with no view feedback; the region is then set before email and token
     * are checked, so it changes even when the submit is rejected afterwards.
     */
    public void onSubmitClicked(String password, SetPasswordEntity setPasswordEntity) {
        boolean isPasswordStrong = checkPasswordStrength(password);
        if (!isPasswordStrong) {
            return;
        }

        String region = setPasswordEntity.getRegion();
        // An empty or null region falls back to US; for example region "" sets US.
        setRegion(TextUtils.isEmpty(region) ? "US" : region);

        String email = setPasswordEntity.getEmail();
        String token = setPasswordEntity.getToken();

        // Both values are needed by the request; missing either shows an error and leaves the send
        // button as it was.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(token)) {
            getMvpView().showError();
            return;
        }

        sendPassword(password, email, token);
    }

    /**
     * Disables the send button while the request runs; it is re-enabled in handlePatientList or
     * handleSendPasswordError. Success is handed to SendPasswordCallback with the email and
     * password, errors to SetPasswordThrowableCallback branch 0.
     */
    public void sendPassword(String password, String email, String token) {
        getMvpView().showSendEnabled(false);
        subscription = setPasswordUseCase.setPassword(password, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendPasswordCallback(this, email, password,3), new SetPasswordThrowableCallback(this, 0));
    }

    // Static entry points used by the callback classes.
    public static void handlePatientList(SetPasswordPresenter setPasswordPresenter, List<PatientLogin> patientLogins) {
        setPasswordPresenter.handlePatientList(patientLogins);
    }

    /**
     * Takes the first PatientLogin's id to look up the stored account, so an empty list throws
     * IndexOutOfBoundsException here.
     */
    private void handlePatientList(List<PatientLogin> patientLogins) {
        int siliveId = patientLogins.get(0).id;
        // The account lookup runs on a background scheduler and its result comes back on the main thread.
        dataManager.getAccountBySiliveId(siliveId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            account = result;

            // A new, inactive account must go through the EULA first; either way the send button
            // is re-enabled after the view update, and a lookup error goes to
            // handleSendPasswordError.
            if (account.isNewInactive()) {
                getMvpView().showEula();
            } else {
                getMvpView().showSuccess();
            }
            getMvpView().showSendEnabled(true);
        }, error -> handleSendPasswordError(error));
    }

    public static void handleSendPasswordError(SetPasswordPresenter setPasswordPresenter, Throwable error) {
        setPasswordPresenter.handleSendPasswordError(error);
    }

    /**
     * Used for failures after the password was accepted, from the email login and the account
     * lookup, so it also re-enables the send button.
     */
    private void handleSendPasswordError(Throwable error) {
        getMvpView().showError();
        getMvpView().showSendEnabled(true);
    }

    public static void handleSetPasswordError(SetPasswordPresenter setPasswordPresenter, Throwable error) {
        setPasswordPresenter.handleSetPasswordError(error);
    }

    /**
     * Reached from SetPasswordThrowableCallback branch 0, the setPassword request's error handler;
     * it only shows an error.
     */
    private void handleSetPasswordError(Throwable error) {
        getMvpView().showError();
    }

    public static void handleAuthResponse(SetPasswordPresenter setPasswordPresenter, String email, String password, AuthResponse authResponse) {
        setPasswordPresenter.handleAuthResponse(email, password, authResponse);
    }

    /**
     * Code 0 starts an email login with the email passed as both of the first two arguments; its
     * result goes to SetPasswordCallback branch 0 and its errors to SetPasswordErrorCallback
     * branch 0. Any other code, for example 1, only shows an error.
     */
    private void handleAuthResponse(String email, String password, AuthResponse authResponse) {
        switch (authResponse.getCode()) {
            case 0:
                loginWithEmailUseCase.login(email, email, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SetPasswordCallback(this, 0), new SetPasswordErrorCallback(this, 0));
                break;
            default:
                getMvpView().showError();
        }
    }

    public void setLastSeenEulaVersion(String version) {
        lastSeenEulaUseCase.setLastSeenEula(version);
    }

    /**
     * Success reaches handleLogoutSuccess via SetPasswordCallback branch 1; failure reaches
     * handleLogoutError via SetPasswordErrorCallback branch 1, which logs and shows a generic
     * error.
     */
    public void logout() {
        logoutUseCase.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SetPasswordCallback(this, 1), new SetPasswordErrorCallback(this, 1));
    }

    public static void handleLogoutSuccess(SetPasswordPresenter setPasswordPresenter, Void aVoid) {
        setPasswordPresenter.handleLogoutSuccess(aVoid);
    }

    private void handleLogoutSuccess(Void aVoid) {
        getMvpView().showLoggedOut();
    }

    public static void handleLogoutError(SetPasswordPresenter setPasswordPresenter, Throwable throwable) {
        setPasswordPresenter.handleLogoutError(throwable);
    }

    private void handleLogoutError(Throwable throwable) {
        Timber.e(throwable, "Error occurred during logout", new Object[0]);
        getMvpView().showGenericError();
    }

    /**
     * On agree, saves the account kept by handlePatientList, ignoring the result and only logging
     * failures, then subscribes to the latest-account switch without chaining it on the save;
     * switch errors reach handleEulaError through SetPasswordThrowableCallback branch 1.
     */
    public void onEulaAccepted(boolean isAgree) {
        if (isAgree) {
            dataManager.createOrUpdateAccount(account).subscribe(saved -> { }, throwable -> Timber.e(throwable, "Failed to save account"));
            switchAccountUseCase.switchToLatestAccount().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SwitchLatestAccountCallback(this, 17), new SetPasswordThrowableCallback(this, 1));
        } else {
            // On decline, switch back to the active account if there is one. Branch 2 of the
            // error callback treats the value as the login-success signal; errors show an error.
            dataManager.getActiveAccount().flatMap(this::resolveAccountSwitch).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SetPasswordErrorCallback(this, 2), error -> handleEulaError((Throwable) error));
        }
    }

    /**
     * A present account is switched to, while a null one becomes a Single of null so the decline
     * chain still emits and reaches its success callback.
     */
    private Single resolveAccountSwitch(Account account) {
        if (account != null) {
            return switchAccountUseCase.switchToAccount(account);
        } else {
            return ScalarSynchronousSingle.create((Object) null);
        }
    }

    public static void handleLoginSuccess(SetPasswordPresenter setPasswordPresenter, Void aVoid) {
        setPasswordPresenter.handleLoginSuccess(aVoid);
    }

    private void handleLoginSuccess(Void aVoid) {
        getMvpView().showLoginSuccess();
    }

    public static void handleEulaLoginSuccess(SetPasswordPresenter setPasswordPresenter, Void aVoid) {
        setPasswordPresenter.handleEulaLoginSuccess(aVoid);
    }

    public static void handleEulaError(SetPasswordPresenter setPasswordPresenter, Throwable error) {
        setPasswordPresenter.handleEulaError(error);
    }

    private void handleEulaError(Throwable error) {
        getMvpView().showError();
    }

    private void handleEulaLoginSuccess(Void aVoid) {
        getMvpView().showLoginSuccess();
    }

    // A zxcvbn score of at least 2 is required.
    private boolean checkPasswordStrength(String password) {
        // zxcvbn scores range from 0 to 4, so 2, 3 and 4 pass; for example a score of 1 fails.
        int score = new Zxcvbn().measure(password).getScore();
        if (score < 2) {
            return false;
        }
        return true;
    }
}
