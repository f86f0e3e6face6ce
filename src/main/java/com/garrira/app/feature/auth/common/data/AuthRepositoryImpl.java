/*
 * Implements the auth repository over five collaborators. The authenticator agent owns the sign-in
 * itself, BaseApi supplies the user's patients, and AuthApi carries the group and password
 * requests. The database and preferences hold what logout and switching clear. login chains the
 * agent's sign-in into one stored Account per patient and then maps those accounts back to
 * patients. Several helpers are public static, take the repository as a parameter and read its
 * private fields directly.
 */
package com.garrira.app.feature.auth.common.data;

import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.data.sqlite.helper.DatabaseHelper;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.auth0.domain.AuthenticatorAgent;
import com.garrira.app.feature.auth.auth0.domain.ErrorDispatchAction;
import com.garrira.app.feature.auth.common.data.model.AuthResponse;
import com.garrira.app.feature.auth.common.data.network.AuthApi;
import com.garrira.app.feature.auth.groupcode.data.network.model.GroupCodeResponse;
import com.garrira.app.feature.auth.login.data.network.model.PatientLogin;
import com.garrira.app.feature.auth.passwordreset.data.network.model.EmailReset;
import com.garrira.app.feature.auth.passwordreset.data.network.model.PasswordCreation;
import com.garrira.app.feature.auth.session.data.model.UserSessionResult;
import com.garrira.app.feature.auth.session.domain.RxUserSessionEventBus;
import com.garrira.app.feature.settings.changepassword.ChangePasswordRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

/**
 * Sign-in goes through the authenticator agent; the user's accounts, data and preferences are kept
 * in step with it here.
 */
public class AuthRepositoryImpl implements AuthRepository {

    /**
     * Code of a successful AuthResponse.
     */
    private static final int AUTH_SUCCESS = 0;

    /**
     * Used here only to fetch the user's patients during login.
     */
    private final BaseApi baseApi;
    /**
     * Carries the group assignment and all three password requests.
     */
    private final AuthApi authApi;
    private final DatabaseHelper databaseHelper;
    private final PreferencesHelper preferencesHelper;
    private final AuthenticatorAgent authenticatorAgent;

    public AuthRepositoryImpl(BaseApi baseApi, AuthApi authApi, DatabaseHelper databaseHelper,
                              PreferencesHelper preferencesHelper, AuthenticatorAgent authenticatorAgent) {
        this.baseApi = baseApi;
        this.authApi = authApi;
        this.databaseHelper = databaseHelper;
        this.preferencesHelper = preferencesHelper;
        this.authenticatorAgent = authenticatorAgent;
    }

    /**
     * The sign-in runs on the subscribing thread; every patient of the user then gets an account
     * under the signed-in user name.
     */
    @Override
    public Observable<List<PatientLogin>> login(String username, String email, String password) {
        // The String that the agent's login returns, not the username argument, is what
        // storePatientAccounts puts on each account. An exception thrown by the agent ends the
        // Observable with that error, and nothing is stored.
        return Observable.fromCallable(() -> authenticatorAgent.login(username, email, password))
                .flatMap(this::storePatientAccounts);
    }

    /**
     * Emits a single list once every patient's account is stored. No patients gives an empty list,
     * and one failed store fails the whole login.
     */
    private Observable<List<PatientLogin>> storePatientAccounts(String username) {
        // Observable.from flattens the patient list so that each patient is stored on its own.
        Observable<PatientLogin> patientLogins = baseApi.getPatients().flatMap(Observable::from);
        // flatMap merges the per-patient Singles. The collected list therefore follows the order
        // in which the stores complete, which need not match the server's order.
        Observable<List<Account>> accounts = patientLogins
                .flatMap(patientLogin -> Single.<Account>create(new LoginOnSubscribe(this, username, patientLogin)).toObservable())
                .toList();
        // Callers get back what was saved, rebuilt from the Account values, rather than the
        // server's PatientLogin objects.
        return accounts.map(AuthRepositoryImpl::mapAccountList);
    }

    /**
     * Builds one patient's account, with an empty password and alias, and saves it. The Account
     * that createOrUpdateAccount emits goes to the subscriber's onSuccess, and a failure goes
     * through ErrorDispatchAction. It takes the same three values LoginOnSubscribe is built with.
     */
    public static void subscribeLogin(AuthRepositoryImpl authRepository, PatientLogin patientLogin, String username, SingleSubscriber<? super Account> subscriber) {
        Account account = Account.builder()
                .siliveId(patientLogin.id)
                .username(username)
                .password("")
                .name(patientLogin.name)
                .alias("")
                .build();
        authRepository.databaseHelper.getAccountService().createOrUpdateAccount(account)
                .subscribe(subscriber::onSuccess, new ErrorDispatchAction(1, subscriber));
    }

    /**
     * The stored accounts as the patients they stand for.
     */
    public static List<PatientLogin> mapAccountList(List<Account> accounts) {
        // Only id and name are copied, so any other PatientLogin field stays at its default. An
        // empty list gives an empty list.
        List<PatientLogin> patientLogins = new ArrayList<>();
        for (Account account : accounts) {
            PatientLogin patientLogin = new PatientLogin();
            patientLogin.id = account.siliveId();
            patientLogin.name = account.name();
            patientLogins.add(patientLogin);
        }
        return patientLogins;
    }

    /**
     * Logs the error before passing it to the subscriber, so a failed store is recorded whatever
     * the subscriber does with it.
     */
    public static void handleError(SingleSubscriber subscriber, Throwable throwable) {
        Timber.e(throwable, "Failed to store the account");
        subscriber.onError(throwable);
    }

    @Override
    public Single<String> getCurrentUserId() {
        return authenticatorAgent.getUserId();
    }

    @Override
    public Single<Boolean> refreshCredentials() {
        // The Boolean and any error are the agent's, passed through unchanged.
        return authenticatorAgent.refreshCredentials();
    }

    /**
     * Preferences go at once; the tables of the user's data are emptied when the Single is
     * subscribed. Accounts stay.
     */
    @Override
    public Single<Void> logoutForSwitch(boolean logout) {
        if (logout) {
            authenticatorAgent.logout();
        }
        // These run during the call, before anyone subscribes. An unsubscribed or failed database
        // clear still leaves preferences and app settings empty.
        preferencesHelper.clear();
        preferencesHelper.clearAppSettings();
        return databaseHelper.clearForAccountSwitch();
    }

    @Override
    public void switchUser(String username) {
        // Only the agent is told; no local data is cleared here.
        authenticatorAgent.switchUser(username);
    }

    /**
     * Drops the sign-in at once; all tables, accounts included, are emptied on subscription, and
     * the end of the session is announced after that.
     */
    @Override
    public Single<Void> logout() {
        // The agent is logged out even if clearAll later fails or the Single is never subscribed.
        authenticatorAgent.logout();
        // Preferences are cleared and LOGGED_OUT is sent only after clearAll succeeds; if it
        // fails, neither happens.
        return databaseHelper.clearAll()
                .doOnSuccess(aVoid -> onAuthCompleted(this, aVoid));
    }

    /**
     * Ignores the Void value. Because it clears preferences before posting, listeners on the event
     * bus see LOGGED_OUT only once preferences are empty as well.
     */
    public static void onAuthCompleted(AuthRepositoryImpl authRepository, Void aVoid) {
        authRepository.preferencesHelper.clear();
        authRepository.preferencesHelper.clearAppSettings();
        RxUserSessionEventBus.getInstance().setResult(UserSessionResult.LOGGED_OUT);
    }

    @Override
    public Single<GroupCodeResponse> assignGroup(String groupCode) {
        // The request waits for the active account to be read, then sends that account's siliveId
        // together with the group code.
        return databaseHelper.getAccountService().getActiveAccount()
                .flatMap(account -> authApi.assignUserToGroup(account.siliveId(), groupCode));
    }

    @Override
    public Single<ResponseBody> changePassword(String currentPassword, String newPassword) {
        return authApi.changePassword(new ChangePasswordRequest(currentPassword, newPassword));
    }

    @Override
    public Single<Void> resetPassword(String email) {
        // Sends the device's default locale along as a language tag, such as en-US.
        return authApi.passwordReset(new EmailReset(email), Locale.getDefault().toLanguageTag());
    }

    /**
     * A refused token comes back as an AuthResponse with the HTTP status as its code, not as an
     * error.
     */
    @Override
    public Single<AuthResponse> setPassword(String password, String token) {
        // A successful reply becomes code 0 with an empty message. For example, a 400 reply
        // becomes code 400 carrying the reply's reason phrase.
        return authApi.setPassword(new PasswordCreation(password), token)
                .map(response -> response.isSuccessful()
                        ? new AuthResponse(AUTH_SUCCESS, "")
                        : new AuthResponse(response.code(), response.message()));
    }
}
