/*
 * Signs users in to Auth0 with a password or a social provider, stores the resulting credentials
 * per account, and hands out the access token, user id and renewed credentials. Every client call
 * goes through getAuth0, which rebuilds the Auth0 client, API client and credentials manager
 * whenever the stored domain differs from the one they were built with. saveCredentials,
 * loadCredentials, logout and switchUser share the in-memory credentials and credentialsUsername
 * with AuthenticatorStorage, whose init names the account before anything is saved or loaded.
 * login, socialLogin and the first getAccessToken block the calling thread. getUserId and the
 * renewal in refreshCredentials run only when subscribed.
 */
package com.garrira.app.feature.auth.auth0.domain;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.garrira.app.common.data.BaseUrlRepository;
import com.garrira.app.common.data.RegionRepository;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.domain.usecase.contract.ForgotUsernamePasswordTryUseCase;
import com.garrira.app.feature.auth.Util;
import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.common.data.model.AuthException;
import com.garrira.app.feature.auth.common.data.model.AuthResponse;
import com.garrira.app.injection.ApplicationContext;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Auth0 sign-in. The sign-in domain is a setting, read on every call, that changeRegion writes for
 * the chosen region. Credentials are kept per account in AuthenticatorStorage, and the last ones
 * signed in or loaded are also held in memory.
 */
public class AuthenticatorAgentImpl implements AuthenticatorAgent {

    /**
     * Setting key that changeRegion writes and getAuth0 reads on every call. When it is absent,
     * getAuth0 falls back to the domain for the current region.
     */
    private static final String AUTH0_DOMAIN_PREFERENCES_KEY = "auth0_domain";
    private static final String AUTH0_CLIENT_ID = "<AUTH0_CLIENT_ID>";
    /**
     * Name of the database connection, passed as the realm for password sign-in.
     */
    private static final String AUTH0_REALM = "Username-Password-Authentication";
    /**
     * offline_access asks Auth0 for a refresh token, which refreshCredentials needs in order to
     * renew.
     */
    private static final String AUTH0_SCOPE = "openid profile email offline_access";
    private static final String CONNECTION_FACEBOOK = "facebook";
    private static final String CONNECTION_GOOGLE = "google-oauth2";

    /**
     * Codes of AuthResponse and AuthException, as the social sign-on listener reads them.
     */
    private static final int AUTH_SUCCESS = 0;
    private static final int AUTH_FAILURE = 3;
    private static final int AUTH_EMAIL_NOT_VERIFIED = 6;

    private final Context context;
    private final BaseUrlRepository baseUrlRepository;
    private final AccountRepository accountRepository;
    private final RegionRepository regionRepository;
    private final AuthenticatorStorage authenticatorStorage;
    private final ForgotUsernamePasswordTryUseCase forgotUsernamePasswordTryUseCase;

    /**
     * The domain the current clients were built for; getAuth0 compares the setting against it to
     * decide whether to rebuild.
     */
    private String auth0Domain;
    /**
     * These three are replaced together under the object's lock, so they always belong to the same
     * domain.
     */
    private Auth0 auth0;
    private AuthenticationAPIClient apiClient;
    private SecureCredentialsManager credentialsManager;

    /**
     * Cache of the last credentials signed in or loaded. It is null until then, after logout, and
     * after switchUser to another account.
     */
    private Credentials credentials;
    /**
     * The account username the in-memory credentials belong to.
     */
    private String credentialsUsername;

    public AuthenticatorAgentImpl(@ApplicationContext Context context,
                                  BaseUrlRepository baseUrlRepository,
                                  AccountRepository accountRepository,
                                  RegionRepository regionRepository,
                                  AuthenticatorStorage authenticatorStorage,
                                  ForgotUsernamePasswordTryUseCase forgotUsernamePasswordTryUseCase) {
        this.context = context;
        this.baseUrlRepository = baseUrlRepository;
        this.accountRepository = accountRepository;
        this.regionRepository = regionRepository;
        this.authenticatorStorage = authenticatorStorage;
        this.forgotUsernamePasswordTryUseCase = forgotUsernamePasswordTryUseCase;
    }

    public AccountRepository getAccountRepository() {
        return accountRepository;
    }

    /**
     * Only AU/NZ, UK and DEMO have a sign-in tenant of their own; every other code uses the US one.
     */
    private static String getAuth0Domain(String regionCode) {
        // A null regionCode throws NullPointerException, since a switch on a String calls
        // hashCode.
        switch (regionCode) {
            case "AU":
            case "NZ":
                return "auth-au.app-backend.example";
            case "UK":
                return "auth-uk.app-backend.example";
            case "DEMO":
                return "auth-demo.app-backend.example";
            default:    //US
                return "auth-us.app-backend.example";
        }
    }

    /**
     * The clients are built again only when the domain setting has changed since the last call.
     */
    private synchronized Auth0 getAuth0() {
        String domain = PreferencesHelper.getPrefsHelper().getStringSettings(AUTH0_DOMAIN_PREFERENCES_KEY,
                getAuth0Domain(regionRepository.getRegion()));
        // Example: region NZ with no stored setting, then changeRegion("UK"). The next call reads
        // the UK domain, finds it differs from auth0Domain and builds new clients. The in-memory
        // credentials are kept.
        if (auth0 == null || !domain.equals(auth0Domain)) {
            auth0Domain = domain;
            auth0 = new Auth0(AUTH0_CLIENT_ID, domain);
            apiClient = new AuthenticationAPIClient(auth0);
            credentialsManager = new SecureCredentialsManager(context, apiClient, authenticatorStorage);
        }
        return auth0;
    }

    private synchronized AuthenticationAPIClient getApiClient() {
        // Called for its side effect of rebuilding the clients if the domain changed. Both methods
        // lock the same monitor, so the field returned matches the rebuilt client.
        getAuth0();
        return apiClient;
    }

    private synchronized SecureCredentialsManager getCredentialsManager() {
        getAuth0();
        return credentialsManager;
    }

    /**
     * Signs in with the user name, or the email when no user name is given, and returns the name
     * signed in with. Refused credentials are thrown as an HTTP 401 error.
     */
    @Override
    public String login(String username, String email, String password) {
        String user = TextUtils.isEmpty(username) ? email : username;
        Credentials signedIn;
        try {
            // execute() runs the request synchronously on the calling thread.
            signedIn = getApiClient().login(user, password, AUTH0_REALM)
                    .setScope(AUTH0_SCOPE)
                    .setAudience(baseUrlRepository.getBaseUrl())
                    .execute();
        } catch (AuthenticationException e) {
            throw toHttpException(e);
        }
        // Credentials are stored under the name actually used to sign in, so a later switchUser
        // must pass that same name to reuse them.
        saveCredentials(user, signedIn);
        // The reset tries are kept by region code and lower-cased user name.
        forgotUsernamePasswordTryUseCase.clearCredentialRestTries(regionRepository.getRegion(),
                Util.Companion.normalizeAustralianNumber(user.toLowerCase(Locale.ROOT)));
        return user;
    }

    /**
     * Converts an Auth0 failure into what login's callers catch: an HTTP error for 4xx and 5xx
     * statuses, and the original exception otherwise.
     */
    private static RuntimeException toHttpException(AuthenticationException exception) {
        // Example: a refused password reported with status 403 becomes 401. A 500 stays 500 and is
        // wrapped as an HTTP error whose body is the description.
        int statusCode = exception.isInvalidCredentials() ? 401 : exception.getStatusCode();
        // Network failures carry no HTTP status and are passed on as they are.
        if (statusCode < 400) {
            return exception;
        }
        // The body has no media type; the description text is its only content.
        return new HttpException(Response.error(statusCode, ResponseBody.create(exception.getDescription(), null)));
    }

    /**
     * Blocks until the web sign-in returns. The AuthResponse message is the user's email, or the
     * user id when the profile has none.
     */
    @Override
    public AuthResponse socialLogin(Activity activity, int socialProviderId) {
        // Any id other than OAUTH_CODE_FACEBOOK, including an unknown one, uses the Google
        // connection.
        String connection = socialProviderId == OAUTH_CODE_FACEBOOK ? CONNECTION_FACEBOOK : CONNECTION_GOOGLE;
        Credentials signedIn = Single.<Credentials>create(subscriber ->
                WebAuthProvider.login(getAuth0())
                        .withConnection(connection)
                        .withScope(AUTH0_SCOPE)
                        .withAudience(baseUrlRepository.getBaseUrl())
                        .start(activity, new Callback<Credentials, AuthenticationException>() {
                            @Override
                            public void onSuccess(Credentials result) {
                                subscriber.onSuccess(result);
                            }

                            @Override
                            public void onFailure(AuthenticationException error) {
                                // String.valueOf turns a missing description into the text "null"
                                // instead of failing.
                                subscriber.onError(new AuthException(AUTH_FAILURE, String.valueOf(error.getDescription())));
                            }
                        }))
                .toBlocking()
                .value();

        UserProfile user = signedIn.getUser();
        String username = TextUtils.isEmpty(user.getEmail()) ? user.getId() : user.getEmail();
        // Boolean.FALSE.equals lets a profile with no verification flag through. Only an explicit
        // false rejects the sign-in, and then nothing is stored.
        if (Boolean.FALSE.equals(user.isEmailVerified())) {
            throw new AuthException(AUTH_EMAIL_NOT_VERIFIED, username);
        }
        // Stored under the email or the id, the same name the response carries.
        saveCredentials(username, signedIn);
        return new AuthResponse(AUTH_SUCCESS, username);
    }

    /**
     * Renews the active account's credentials; emits false when there is no account, no stored
     * credentials or the renewal fails.
     */
    @Override
    public Single<Boolean> refreshCredentials() {
        Single<String> activeUsername = accountRepository.getActiveAccount().map(new AuthenticatorDispatchFunc(this, 0));
        Single<Boolean> renewed = activeUsername.flatMap(new AuthenticatorDispatchFunc(this, 1));
        // onErrorReturn turns every error from either step into false after logging, so
        // subscribers never see onError.
        return renewed.onErrorReturn(AuthenticatorAgentImpl::mapError);
    }

    /**
     * Throws rather than returning null, so a missing account reaches the error path. Otherwise it
     * points storage and memory at that username before returning it.
     */
    public static String mapAccount(AuthenticatorAgentImpl impl, Account account) {
        if (account == null || account.username() == null) {
            throw new IllegalStateException("No active account to refresh the credentials of");
        }
        impl.switchUser(account.username());
        return account.username();
    }

    public static Single<Boolean> mapString(AuthenticatorAgentImpl impl, String username) {
        // The load and the renewal start only when this Single is subscribed.
        return Single.create(subscriber -> subscribeWithString(impl, username, subscriber));
    }

    /**
     * loadCredentials answers from memory when it can, and otherwise from the stored credentials
     * of whichever account the storage was last initialised for.
     */
    public static void subscribeWithString(AuthenticatorAgentImpl impl, String username, SingleSubscriber<? super Boolean> subscriber) {
        impl.loadCredentials(credentials -> {
            String refreshToken = credentials.getRefreshToken();
            // Without a refresh token there is nothing to renew with, so this ends as false rather
            // than as an error.
            if (refreshToken == null) {
                Timber.w("Refresh credentials failed as %s has no refresh token", username);
                subscriber.onSuccess(false);
                return;
            }
            // Renewal runs asynchronously. The callback is given the old refresh token and the
            // subscriber that finishes the Single.
            impl.getApiClient().renewAuth(refreshToken).start(new RefreshCredentialsCallback(refreshToken, impl, subscriber));
        }, new ErrorDispatchAction(0, subscriber));
    }

    public static void handleError(SingleSubscriber subscriber, Throwable throwable) {
        subscriber.onError(throwable);
    }

    /**
     * Always false, so a failed refresh reads the same as a refresh that could not be tried.
     */
    public static Boolean mapError(Throwable throwable) {
        Timber.e(throwable, "Refresh credentials failed");
        return false;
    }

    /**
     * Emits an empty string when no credentials are held.
     */
    @Override
    public Single<String> getUserId() {
        // Nothing is read until the Single is subscribed.
        return Single.create(new SingleDispatchSubscribe(this, 0));
    }

    public static void subscribeSingle(AuthenticatorAgentImpl impl, SingleSubscriber<? super String> subscriber) {
        // Memory first, then storage. With neither, the Single still succeeds, with an empty id.
        if (impl.credentials != null) {
            subscriber.onSuccess(impl.getUserIdFromCredentials(impl.credentials));
        } else if (impl.authenticatorStorage.isAvailable()) {
            impl.getCredentialsManager().getCredentials(new GetUserIdCallback(impl, subscriber));
        } else {
            subscriber.onSuccess("");
        }
    }

    /**
     * Reads the id from the user profile carried in the credentials.
     */
    public String getUserIdFromCredentials(Credentials credentials) {
        return credentials.getUser().getId();
    }

    /**
     * Loads the stored credentials of the current account the first time; blocks the calling thread
     * while it does.
     */
    @Override
    public String getAccessToken() {
        // Loads only when nothing is cached and storage is available. Otherwise it returns the
        // cached token, or null, without blocking.
        if (credentials == null && authenticatorStorage.isAvailable()) {
            try {
                // toBlocking waits for loadCredentials, which also caches what it loads, so later
                // calls return at once.
                credentials = Single.<Credentials>create(subscriber -> onSubscribe(this, subscriber)).toBlocking().value();
            } catch (RuntimeException e) {
                // A failed load leaves credentials null, so the next call tries again.
                Timber.e(e, "Failed to load the stored credentials");
            }
        }
        return credentials == null ? null : credentials.getAccessToken();
    }

    public static void onSubscribe(AuthenticatorAgentImpl impl, SingleSubscriber<? super Credentials> subscriber) {
        // Bridges loadCredentials' two callbacks onto the Single.
        impl.loadCredentials(subscriber::onSuccess, subscriber::onError);
    }

    private void loadCredentials(Action1<Credentials> onLoaded, Action1<Throwable> onError) {
        // Cached credentials are returned even when storage has since become unavailable.
        if (credentials != null) {
            onLoaded.call(credentials);
        } else if (authenticatorStorage.isAvailable()) {
            getCredentialsManager().getCredentials(new Callback<Credentials, CredentialsManagerException>() {
                @Override
                public void onSuccess(Credentials result) {
                    // Cached here, so the next load skips the credentials manager.
                    credentials = result;
                    onLoaded.call(result);
                }

                @Override
                public void onFailure(CredentialsManagerException error) {
                    onError.call(error);
                }
            });
        } else {
            // With no storage the load fails, rather than handing back null credentials.
            onError.call(new IllegalStateException("No stored credentials"));
        }
    }

    /**
     * Keeps the credentials in memory and stores them in the account's storage; a failure to store
     * only loses them for the next start.
     */
    public void saveCredentials(String username, Credentials credentials) {
        // Memory is set before storage, so the new credentials are usable even if storing fails
        // below.
        this.credentials = credentials;
        this.credentialsUsername = username;
        // Points the storage at this account before saving, since the credentials manager writes
        // through this same storage.
        authenticatorStorage.init(username);
        try {
            getCredentialsManager().saveCredentials(credentials);
        } catch (CredentialsManagerException e) {
            Timber.e(e, "Failed to store the credentials");
        }
    }

    /**
     * Drops the current account's credentials, from memory and from its storage.
     */
    @Override
    public void logout() {
        // When storage is unavailable, only memory is cleared.
        if (authenticatorStorage.isAvailable()) {
            authenticatorStorage.clear();
        }
        credentials = null;
        credentialsUsername = null;
    }

    @Override
    public void changeRegion(String region) {
        // Only the setting changes. The clients are rebuilt on the next getAuth0 call, and the
        // cached credentials remain.
        PreferencesHelper.getPrefsHelper().updateSettings(AUTH0_DOMAIN_PREFERENCES_KEY, getAuth0Domain(region));
    }

    @Override
    public void switchUser(String sfid) {
        // Storage always moves to the given account, even when it is the current one.
        authenticatorStorage.init(sfid);
        // Example: switching from "a" to "a" keeps the cached credentials. Switching to "b" drops
        // them, so the next load reads b's storage.
        if (!sfid.equals(credentialsUsername)) {
            credentials = null;
            credentialsUsername = null;
        }
    }
}
