package com.garrira.app.feature.auth.account.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.account.data.sqlite.AccountTable;

import java.util.List;

import com.squareup.sqlbrite3.BriteDatabase;

import rx.Observable;
import rx.Single;

import timber.log.Timber;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

/**
 * Service layer for interaction with the Auth Accounts
 */
public class AccountService {

    private final BriteDatabase database;
    /**
     * Every lookup selects whole rows, because AccountTable.parseCursor builds an Account from a
     * full row.
     */
    private final String queryPrefix = "SELECT * FROM account";
    private final String limitOne = " LIMIT 1";

    // Common queries
    private final String accountBySiliveIdOrUsernameQuery = queryPrefix
            + " WHERE silive_id = ? OR username = ?"
            + limitOne;

    private final String accountBySiliveIdQuery = queryPrefix
            + " WHERE silive_id = ?"
            + limitOne;

    private final String accountByUsernameQuery = queryPrefix
            + " WHERE username = ?"
            + limitOne;

    /**
     * Picks the most recently activated account that is not active now. Rows with NULL active
     * count as inactive.
     */
    private final String previouslyActiveAccountQuery = queryPrefix
            + " WHERE active = 0"
            + " OR active is NULL"
            + " ORDER BY active_at DESC"
            + limitOne;

    /**
     * Note that this checks active_at IS NULL rather than active = 0. Rows with NULL active also
     * match, and the newest by created_at wins.
     */
    private final String newestInactiveAccountQuery = queryPrefix
            + " WHERE active_at IS NULL"
            + " OR active is NULL"
            + " ORDER BY created_at DESC"
            + limitOne;

    private final String activeAccountQuery = queryPrefix
            + " WHERE active = 1"
            + limitOne;

    public AccountService(BriteDatabase database) {
        this.database = database;
    }

    /**
     * Observable that emits all inactive accounts.
     */
    public Observable<List<Account>> getInactiveAccounts() {
        // Accounts that were active at least once but are not active now; never-activated rows
        // have NULL active_at.
        String sql = queryPrefix +
                " WHERE active = 0" +
                " AND active_at IS NOT NULL";
        return RxJavaInterop.toV1Observable(database.createQuery("account", sql)
                .mapToList(cursor -> AccountTable.parseCursor(cursor)), BackpressureStrategy.BUFFER);
    }

    /**
     * Single that checks if there are any inactive accounts.
     */
    public Single<Boolean> anyInactiveAccounts() {
        return Single.create(subscriber -> {
            // Blocks on the first emission of the live query and emits true when at least one such
            // account exists.
            boolean numInactive = getInactiveAccounts().toBlocking().first().size() > 0;
            subscriber.onSuccess(numInactive);
        });
    }

    /**
     * Count stored accounts in the database.
     *
     * @return A single with the total account count.
     */
    public Single<Integer> getAccountsCount() {
        return Single.create(sub -> {
            Cursor cursor = null;

            try {
                // The count comes from the cursor's row count, so every row is loaded rather than
                // counted in SQL.
                cursor = database.query("SELECT * FROM account");
                sub.onSuccess(cursor.getCount());
            } catch (Exception err) {
                sub.onError(err);
                Timber.e(err.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        });
    }

    /**
     * Create or update the specified {@link Account} into the database.
     *
     * @param account The Account.
     *
     * @return A single emitting the stored Account.
     */
    public Single<Account> createOrUpdateAccount(final Account account) {
        return Single.create(sub -> {
            BriteDatabase.Transaction transaction = database.newTransaction();
            Cursor cursor = null;
            Account tmp = null;

            try {
                // Matching prefers silive_id OR username when both are set. With neither set, no
                // lookup runs and a new row is always inserted.
                if (account.siliveId() != null && account.username() != null) {
                    cursor = database.query(accountBySiliveIdOrUsernameQuery,
                            account.siliveId().toString(), account.username());
                } else if (account.siliveId() != null) {
                    cursor = database.query(accountBySiliveIdQuery, account.siliveId().toString());
                } else if (account.username() != null) {
                    cursor = database.query(accountByUsernameQuery, account.username());
                }

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    tmp = AccountTable.parseCursor(cursor);
                }

                if (tmp == null) {
                    // Specific account criteria does not exist yet, so we insert a new one
                    ContentValues accountContentValues = AccountTable.toContentValues(account);
                    // created_at is set only on insert, so an update keeps the original creation
                    // time used for newest-account ordering.
                    accountContentValues.put("created_at", nowInSeconds());
                    final long lId = database.insert("account", SQLiteDatabase.CONFLICT_NONE,
                            accountContentValues);
                    // Insert returns -1 on failure; in that case onSuccess is never called.
                    if (lId != -1) {
                        // Row ids are narrowed to int, which assumes they stay under 2^31.
                        final int id = (int) lId;
                        sub.onSuccess(buildAccountWith(id, account));
                    }

                } else {
                    // We have an existing account, so we update with new data.
                    long rowsUpdated = database.update("account", SQLiteDatabase.CONFLICT_NONE,
                            AccountTable.toContentValues(account),
                            "id = ?",
                            new String[] {
                                    String.valueOf(tmp.id())
                            });

                    // The emitted account carries the existing row's id with the caller's new
                    // values.
                    if (rowsUpdated > 0) {
                        sub.onSuccess(buildAccountWith(tmp.id(), account));
                    }
                }

                // The transaction is committed even when no row was written, because that path
                // raises no exception.
                transaction.markSuccessful();

            } catch (Exception err) {
                sub.onError(err);
                Timber.e(err.getMessage());

            } finally {
                if (cursor != null) cursor.close();
                transaction.end();
            }
        });
    }

    /**
     * Get an account by its SiLive account id. May return null.
     */
    public Single<Account> getAccountBySiliveId(int siliveAccountId) {
        return Single.create(subscriber -> {
            Cursor cursor = null;
            try {
                cursor = database.query(accountBySiliveIdQuery, String.valueOf(siliveAccountId));
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Account account = AccountTable.parseCursor(cursor);
                    subscriber.onSuccess(account);
                } else {
                    // Emits null when no account matches.
                    subscriber.onSuccess(null);
                }
            } catch (Exception err) {
                subscriber.onError(err);
                Timber.e(err.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        });
    }

    /**
     * Delete all inactive accounts which are new. That is, they were never marked as active once.
     *
     * @return A single emitting the completion of the delete operation.
     */
    public Single<Void> deleteNewInactiveAccounts() {
        return Single.create(subscriber -> {
            // Removes every row that was never activated, identified by active_at still being
            // NULL.
            database.delete("account",
                    "active_at IS NULL");
            subscriber.onSuccess(null);
        });
    }

    /**
     * Delete an account by its SiLive account id.
     */
    public Single<Void> deleteAccountBySiliveId(int siliveAccountId) {
        return Single.create(subscriber -> {
            final String deleteQuery = "silive_id = ?";
            database.delete("account", deleteQuery, String.valueOf(siliveAccountId));
            subscriber.onSuccess(null);
        });
    }

    /**
     * Mark the specified account as active. Note that all other accounts get marked as inactive.
     *
     * @param siliveAccountId The SiLive account id of the account to be marked as active.
     *
     * @return A single emitting the completion of the update operation.
     */
    public Single<Void> markActive(int siliveAccountId) {
        return Single.create(subscriber -> {
            BriteDatabase.Transaction transaction = database.newTransaction();
            try {
                // Both updates in setAccountAsActive share this transaction, so a missing account
                // is reported and the mass deactivation is rolled back.
                if (setAccountAsActive(siliveAccountId)) {
                    transaction.markSuccessful();
                    subscriber.onSuccess(null);
                } else {
                    subscriber.onError(new RuntimeException("The specified account does not exist"));
                }
            } catch (Exception err) {
                subscriber.onError(err);
                Timber.e(err.getMessage());
            } finally {
                transaction.end();
            }
        });
    }

    /**
     * Mark newest unmarked account as active. Note that all other accounts are marked as inactive.
     *
     * @return A single emitting the result account.
     */
    public Single<Account> markNewestAsActive() {
        return Single.create(subscriber -> {
            BriteDatabase.Transaction transaction = database.newTransaction();
            Cursor cursor = null;
            try {
                cursor = database.query(newestInactiveAccountQuery);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Account newestAccount = AccountTable.parseCursor(cursor);
                    // Activation and the re-read happen inside the same transaction, so the
                    // emitted account shows the new active flag and active_at.
                    setAccountAsActive(newestAccount.siliveId());
                    subscriber.onSuccess(getAccountBySiliveId(newestAccount.siliveId()).toBlocking().value());
                } else {
                    // No account was found to set as active
                    subscriber.onError(new RuntimeException("No new account was found to mark as active"));
                }
                transaction.markSuccessful();
            } catch (Exception err) {
                subscriber.onError(err);
                Timber.e(err.getMessage());
            } finally {
                if (cursor != null) cursor.close();
                transaction.end();
            }
        });
    }

    /**
     * Revert the current account to the previously active one. Calling this will result in
     * reverting the active account.
     *
     * NOTE: Make sure to check whether there are accounts prior to calling this service method.
     *
     * @return A single emitting the result account.
     */
    public Single<Account> revertToPreviouslyActiveAccount() {
        return Single.create(subscriber -> {
            BriteDatabase.Transaction transaction = database.newTransaction();
            Cursor cursor = null;
            try {
                cursor = database.query(previouslyActiveAccountQuery);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Account previousAccount = AccountTable.parseCursor(cursor);
                    // The chosen account becomes active again, and the one active before is
                    // cleared by the mass update.
                    setAccountAsActive(previousAccount.siliveId());
                    subscriber.onSuccess(getAccountBySiliveId(previousAccount.siliveId()).toBlocking().value());
                } else {
                    subscriber.onError(new RuntimeException("No previously active account found"));
                }
                transaction.markSuccessful();
            } catch (Exception err) {
                subscriber.onError(err);
                Timber.e(err.getMessage());
            } finally {
                if (cursor != null) cursor.close();
                transaction.end();
            }
        });
    }

    /**
     * Get current active account.
     *
     * @return A single emitting the active account.
     */
    public Single<Account> getActiveAccount() {
        return Single.create(subscriber -> {
            Cursor cursor = null;

            try {
                cursor = database.query(activeAccountQuery);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Account activeAccount = AccountTable.parseCursor(cursor);
                    subscriber.onSuccess(activeAccount);
                } else {
                    // Emits null when no account is active.
                    subscriber.onSuccess(null);
                }
            } catch (Exception err) {
                subscriber.onError(err);
                Timber.e(err.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        });
    }

    /**
     * Set the specified account as active.
     *
     * @param accountSiliveId The SiLive Account id.
     * @return Whether the account was set as active.
     */
    private boolean setAccountAsActive(int accountSiliveId) {
        // First, set all accounts as inactive.
        ContentValues inactiveValues = new ContentValues();
        // An update with a null where clause affects every row, so at most one account stays
        // active afterwards.
        inactiveValues.put("active", false);
        database.update("account", SQLiteDatabase.CONFLICT_NONE, inactiveValues, null,
                new String[0]);

        ContentValues activeVals = new ContentValues();
        activeVals.put("active", true);
        // Stamping active_at drives previouslyActiveAccountQuery ordering and marks the row as no
        // longer new.
        activeVals.put("active_at", nowInSeconds());
        long rowsUpdated = database.update("account", SQLiteDatabase.CONFLICT_NONE, activeVals,
                "silive_id = ?",
                new String[]{
                        String.valueOf(accountSiliveId)
                });

        // False when no row has this silive_id. In that case every account has just been left
        // inactive.
        return rowsUpdated > 0;
    }

    /**
     * Epoch seconds fit in an int until 2038, when the cast overflows.
     */
    private int nowInSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Build a new Account with the specified Id, based on old account values
     *
     * @param id         The Id of the database stored account.
     * @param oldAccount The account with newer attributes.
     * @return The Account.
     */
    private Account buildAccountWith(int id, Account oldAccount) {
        // Copies every field from the given account and replaces only the id.
        return Account.buildFrom(oldAccount)
                .id(id)
                .build();
    }
}
