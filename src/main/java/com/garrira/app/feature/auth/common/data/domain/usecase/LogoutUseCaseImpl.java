/*
 * Wraps the analytics report and the repository's logout into one Single, which does its work when
 * subscribed. Each step blocks the subscribing thread until it finishes, so the steps run strictly
 * in order. An exception from any step reaches the subscriber as an error instead of being thrown.
 */
package com.garrira.app.feature.auth.common.data.domain.usecase;

import com.garrira.app.feature.auth.account.data.AccountRepository;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.auth0.domain.SingleDispatchSubscribe;
import com.garrira.app.feature.auth.common.analytics.AuthAnalytics;
import com.garrira.app.feature.auth.common.data.AuthRepository;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;

import rx.Single;
import rx.SingleSubscriber;

/**
 * Signs the active user out: the user is reported to analytics first, then the repository drops
 * the sign-in and the user's data.
 */
public class LogoutUseCaseImpl implements LogoutUseCase {

    private final AuthRepository authRepository;
    private final AuthAnalytics authAnalytics;
    private final AccountRepository accountRepository;

    public LogoutUseCaseImpl(AuthRepository authRepository, AuthAnalytics authAnalytics, AccountRepository accountRepository) {
        this.authRepository = authRepository;
        this.authAnalytics = authAnalytics;
        this.accountRepository = accountRepository;
    }

    @Override
    public Single<Void> logout() {
        // SingleDispatchSubscribe is built with this use case, which is the same value the static
        // subscribeLogout takes.
        return Single.create(new SingleDispatchSubscribe(this, 1));
    }

    public static void subscribeLogout(LogoutUseCaseImpl logoutUseCase, SingleSubscriber<? super Void> subscriber) {
        logoutUseCase.subscribeLogout(subscriber);
    }

    /**
     * Runs blocking on the subscribing thread.
     */
    private void subscribeLogout(SingleSubscriber<? super Void> subscriber) {
        try {
            // Blocks until the active account is read. A null account, id or username only skips
            // setPatient, and the logout still goes ahead.
            Account account = accountRepository.getActiveAccount().toBlocking().value();
            if (account != null && account.siliveId() != null && account.username() != null) {
                authAnalytics.setPatient(account.siliveId().toString(), account.username());
            }
            // Runs before the repository clears any data.
            authAnalytics.onUserLogsOut();
            // Waits for the repository's logout to finish, so onSuccess never comes before it.
            authRepository.logout().toBlocking().value();
            subscriber.onSuccess(null);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
