/*
 * Adapts one of two DataManager steps to an Rx Func1. The constructor that is used fixes caseId,
 * and call_2 hands the stored DataManager, value and argument, together with the incoming item, to
 * processAccount or processManualLog.
 */
package com.garrira.app.common.data;

import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.sync.data.model.UnsyncedManualLog;

import rx.functions.Func1;

// Func1 whose body is chosen by caseId; argument is an Account (case 0) or a String (case 1).
public final class AccountOrLogCallback implements Func1 {
    /**
     * Set only by the constructors: 0 for the Account overload and 1 for the String overload.
     */
    public final int caseId;
    public final Object argument;
    public final int value;
    public final DataManager dataManager;

    public AccountOrLogCallback(DataManager dataManager, Account account, int i) {
        this.caseId = 0;
        this.dataManager = dataManager;
        this.argument = account;
        this.value = i;
    }

    public AccountOrLogCallback(DataManager dataManager, int i, String str) {
        this.caseId = 1;
        this.dataManager = dataManager;
        this.value = i;
        this.argument = str;
    }

    @Override // rx.functions.Func1
    public final Object call_2(Object obj) {
        switch (this.caseId) {
            case 0:
                // The incoming item must be a String here, so new AccountOrLogCallback(dm,
                // account, 5) turns an item into processAccount(dm, account, 5, item).
                return DataManager.processAccount(this.dataManager, (Account) this.argument, this.value, (String) obj);
            default:
                return DataManager.processManualLog(this.dataManager, this.value, (String) this.argument, (UnsyncedManualLog) obj);
        }
    }
}
