/*
 * Gives the account manager an authenticator that refuses or ignores every account request, and
 * supplies the one account that sync runs under. The authenticator is built in onCreate, which the
 * system runs before onBind, so onBind always has a binder to return. getAccount makes a new
 * Account on each call. Accounts compare by name and type, so any two results match each other.
 */
package com.garrira.app.feature.sync.background.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Hosts the authenticator of the local account that the sync adapter runs under; the account has
 * no credentials and nothing is ever signed in with it.
 */
public class SiliveAccountService extends Service {

    /**
     * The account manager only accepts an account whose type matches the one this authenticator is
     * registered for.
     */
    private static final String ACCOUNT_TYPE = "com.garrira";
    private static final String ACCOUNT_NAME = "Silive";

    /**
     * Set once in onCreate and kept for the life of the service.
     */
    private Authenticator mAuthenticator;

    /**
     * The same account every time, so SyncUtils can add it once and sync against it afterwards.
     */
    public static Account getAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Supports none of the account operations; the account exists only for sync.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Every caller gets an exception here. Tokens, token labels, credential updates and
            // feature checks behave the same way.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                                 String authTokenType, String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {
            // Returns no result bundle instead of throwing, as confirmCredentials does too; these
            // are the only two operations that don't throw.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                         Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                                   String authTokenType, Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                        String authTokenType, Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                                  String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
