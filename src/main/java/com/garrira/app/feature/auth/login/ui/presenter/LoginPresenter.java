/*
 * Presents the login screen: it validates the inputs, sets the region, deletes new inactive
 * accounts, then logs in and switches to the matching local account. Reactive work runs on the io
 * scheduler and its results reach the view on the main thread. The view must be attached before
 * login, and detachView cancels the chain that is still stored. A secondary-config flag in
 * DataManager chooses between the participant and username wording of the error messages.
 */
package com.garrira.app.feature.auth.login.ui.presenter;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.auth0.usecase.contract.LoginWithEmailUsecase;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin;
import com.garrira.app.feature.auth.login.ui.presenter.contract.LoginMvpView;

import javax.inject.Inject;

import java.util.List;

import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter<LoginMvpView> {

    private final DataManager mDataManager;
    private final LoginWithEmailUsecase mLoginWithEmailUseCase;
    private final ChangeRegionUseCase mChangeRegionUseCase;
    private final SwitchAccountUseCase mSwitchAccountUseCase;
    private final GetVersionNumberUseCase getVersionNumberUseCase;
    /**
     * Starts as the deletion chain, then is replaced by the inner login chain once deletion emits;
     * detachView cancels whichever one is stored at that moment.
     */
    private Subscription mSubscription;
    /**
     * The name and id come from the single patient of the last successful login; createAccount
     * reads id.
     */
    private String name;
    private int id;
    private AuthAnalytics authAnalytics;

    final int MAX_TRY_COUNT = 5;

    @Inject
    public LoginPresenter(DataManager dataManager,
                          Analytics analytics,
                          LoginWithEmailUsecase loginWithEmailUsecase,
                          ChangeRegionUseCase changeRegionUseCase,
                          SwitchAccountUseCase accountSwitcher,
                          GetVersionNumberUseCase getVersionNumberUseCase,
                          AuthAnalytics authAnalytics) {

        mDataManager = dataManager;
        mLoginWithEmailUseCase = loginWithEmailUsecase;
        mChangeRegionUseCase = changeRegionUseCase;
        mSwitchAccountUseCase = accountSwitcher;
        this.getVersionNumberUseCase = getVersionNumberUseCase;
        this.authAnalytics = authAnalytics;
    }


    @Override
    public void attachView(LoginMvpView view) {
        super.attachView(view);
    }

    /**
     * Only username and participant code are checked for null or empty; on either failure the
     * progress indicator is hidden and nothing is sent.
     */
    public void login(final String username, final String password, final String participantCode, final String region) {
        checkViewAttached();
        if (username == null || participantCode == null
                || username.equals("") || participantCode.equals("")) {
            if (mDataManager.isSecondaryConfigEnabled()) {
                getMvpView().showError(R.string.error_missing_participant_password);
            } else {
                getMvpView().showError(R.string.error_missing_username_password);
            }
            getMvpView().showProgress(false);
            return;
        }

        final LoginMvpView view = getMvpView();
        // A null region stops the login after the error is shown; otherwise the region is set
        // before the deletion and login start.
        if (null == region) {
            view.showError(R.string.error_missing_region);
            view.showProgress(false);
        } else {
            view.showProgress(true);

            mChangeRegionUseCase.setRegion(region);

            //first delete the new/inactive accounts and then do the login
            mSubscription = mDataManager.deleteNewInactiveAccounts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(newInactiveAccounts -> mSubscription = mLoginWithEmailUseCase.login(username, password, participantCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<List<PatientLogin>>() {
                                @Override
                                public void onCompleted() {
                                    getMvpView().showProgress(false);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Timber.e(throwable, "Failed to get patients");
                                    // Maps HTTP status to a message. 401 shows the invalid
                                    // credentials message and also tells the view the credentials
                                    // were rejected. 403 shows the unsupported account message.
                                    // 500 and every other error show the unknown error message.
                                    if (NetworkUtil.isHttpStatusCode(throwable, 401)) {
                                        if (mDataManager.isSecondaryConfigEnabled()) {
                                            getMvpView().showError(R.string.error_invalid_participant_password);

                                        } else {
                                            getMvpView().showError(R.string.error_invalid_username_password);
                                        }
                                        getMvpView().onLoginCredentialsInvalid();
                                    } else if (NetworkUtil.isHttpStatusCode(throwable, 403)) {
                                        getMvpView().showError(R.string.error_account_not_supported);
                                    } else if (NetworkUtil.isHttpStatusCode(throwable, 500)) {
                                        getMvpView().showError(R.string.error_unknown_exception);
                                    } else {
                                        getMvpView().showError(R.string.error_unknown_exception);
                                    }
                                    getMvpView().showProgress(false);
                                }

                                @Override
                                public void onNext(List<PatientLogin> patients) {

                                // Exactly one patient is accepted; an empty list or several
                                // patients shows the only-patient error, and onCompleted hides the
                                // progress indicator afterwards.
                                if(patients.size()==1) {

                                    PatientLogin patient = patients.get(0);
                                    name = patient.name;
                                    setId(patient.id);
                                    //if account with id exist then switch to that account
                                    Single<Account> singleAccount= mDataManager.getAccountBySiliveId(id);
                                    // Waits synchronously for the account lookup by this id; a new
                                    // inactive account leads to account creation, and any other
                                    // account is switched to directly.
                                    Account activeAccount = singleAccount.toBlocking().value();
                                    if(activeAccount.isNewInactive())
                                    {
                                        //create a new account and switch to it
                                        createAccount();
                                    }
                                    else {
                                        //switch to the existing account
                                        mSwitchAccountUseCase.switchToAccount(activeAccount)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(account -> getMvpView().showLoginSuccess(), throwable -> getMvpView().showError());
                                    }
                                }
                                else{
                                        getMvpView().showError(R.string.error_only_patient_supported);
                                    }
                                }
                            }));
        }
    }

    /**
     * Builds an account from the id stored by the login callback with EULA version 6. The save is
     * started without waiting for it, and its failures are only logged; the switch to the latest
     * account then reports success or a generic error to the view.
     */
    private void createAccount() {
        Account account;
        account = Account.builder()
                    .siliveId(id)
                    .eulaVersion("6")
                    .build();

        mDataManager.createOrUpdateAccount(account).subscribe(saved -> { }, throwable -> Timber.e(throwable, "Failed to save account"));

        mSwitchAccountUseCase.switchToLatestAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(account1 -> getMvpView().showLoginSuccess(), throwable -> getMvpView().showError());
    }

    /**
     * Cancels only the chain held in mSubscription; the account switch subscriptions started in
     * the login callback are not stored.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void onForgotPasswordClicked() {
        authAnalytics.onForgotPasswordClicked();
    }

    public void onLoginButtonClicked() {
        authAnalytics.onEmailLoginClicked();
    }

    /**
     * Stores the flag in DataManager, so later login errors use the matching wording, and then
     * updates the view's layout.
     */
    public void ChangeLoginUi(boolean visibility) {
        mDataManager.setSecondaryConfigEnabled(visibility);
        getMvpView().ChangeLoginUi(visibility);
    }

    public int checkLocale(String countryName) {
        return mDataManager.checkLocale(countryName);
    }

    /**
     * Fetches the version for the "login" key and formats it into the version string resource
     * before passing it to the view.
     */
    public void setupVersion() {
        getVersionNumberUseCase.getVersionNumber("login").doOnSuccess(
                appVersion -> {
                    String versionText = String.format(SmartinhalerApplicationBase.getInstance().getApplicationContext().getString(R.string.version), appVersion);
                    getMvpView().setupVersion(versionText);
                }
        ).subscribe();
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }
}
