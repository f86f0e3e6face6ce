package com.garrira.app.feature.sync.domain;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncInfo;
import android.os.Bundle;

import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.sync.background.service.SiliveAccountService;

import java.util.Date;

/**
 * Helper class for handling sync related tasks.
 */

public class SyncUtils {

    /**
     * Period passed to ContentResolver.addPeriodicSync, which takes seconds, so 3600 asks for one
     * sync per hour.
     */
    private static final long SYNC_FREQUENCY = 3600;  // 3600 sec (1 hour)
    /**
     * Preference key set to true once the first refresh has been requested, so later calls skip
     * the initial sync.
     */
    private static final String PREF_SETUP_COMPLETE = "setup_complete";

    private static final String CONTENT_AUTHORITY = "com.garrira.app.provider.AppContentProvider";

    // the default sync time, distantly in the past.
    public static final Date DEFAULT_SYNC_TIME = Util.getDate(2000, 1, 1, 0,0 ,0);

    /**
     * Cancels only while a sync for this authority is running; otherwise it does nothing.
     */
    public static void cancelSync() {
        if (isSyncing()) {
            ContentResolver.cancelSync(SiliveAccountService.getAccount(), CONTENT_AUTHORITY);
        }
    }

    /**
     * True if any currently running sync targets this app's content authority, whatever its
     * account.
     */
    public static boolean isSyncing() {
        for (SyncInfo syncInfo : ContentResolver.getCurrentSyncs()) {
            if (syncInfo.authority.equals(CONTENT_AUTHORITY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Create a new dummy account for the sync adapter
     * This method is safe to be called multiple times
     */
    public static void createSyncAccount(Context context) {
        // Read before the account step so that a cleared preference still forces an initial sync
        // even when the account already exists.
        PreferencesHelper prefsHelper = PreferencesHelper.getPrefsHelper();
        boolean setupComplete = prefsHelper.getAppSettings(PREF_SETUP_COMPLETE, false);

        // Create account, if it's missing. (Either first run, or user has deleted account)
        Account account = SiliveAccountService.getAccount();
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        boolean newAccount = false;
        // addAccountExplicitly returns false when the account already exists, so the syncable,
        // automatic and periodic settings are applied only once per account.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                    account, CONTENT_AUTHORITY, new Bundle(), SYNC_FREQUENCY);
            newAccount = true;
        }

        // Schedule an initial sync if we detect problems with either our account or our local
        // data has been deleted(Also interpreted as either first run, or an account reset by the
        // user).
        if (newAccount || !setupComplete) {
            // The refresh is requested before the flag is stored, so the flag means a sync was
            // requested, not that it succeeded.
            triggerRefresh();
            PreferencesHelper.getPrefsHelper().updateAppSettings(PREF_SETUP_COMPLETE, true);
        }
    }

    /**
     * Helper method to trigger an immediate sync ("refresh").
     */
    public static void triggerRefresh() {

        // With no connection the bus is told NO_CONNECTION, but the sync is still requested below
        // so the system can run it once the network returns.
        if(!NetworkUtil.isNetworkConnected(SmartinhalerApplicationBase.getInstance()))
            RxSyncEventBus.getInstance().setResult(NetworkSyncResult.NO_CONNECTION);

        // cancel any current syncs
        cancelSync();

        // MANUAL together with EXPEDITED asks the system to start now instead of waiting for its
        // own schedule.
        Bundle b = new Bundle();

        // sync immediately.
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);

        // expedited means run the sync immediately, rather than waiting.
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        // Requesting a sync after the cancel replaces any sync in progress with this manual one.
        ContentResolver.requestSync(
                SiliveAccountService.getAccount(),
                CONTENT_AUTHORITY,
                b);
    }
}
