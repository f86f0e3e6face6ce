/*
 * Shows a titled dialog that lists inactive accounts plus an add-account row, and reports the
 * tapped row to a listener. onCreateDialog creates the adapter and starts retrieveAccounts. That
 * call loads the accounts on an IO thread and hands them to the adapter on the main thread, so the
 * list stays empty until they arrive. setDataManager must be called before the dialog is created,
 * and setListener before any row is tapped.
 */
package com.garrira.app.feature.auth.account.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garrira.R;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.account.data.model.Account;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountsDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public interface OnItemClick {
        void onItemClick(boolean isAddAccountPosition, Account account);
    }

    private AccountListAdapter adapter;

    private DataManager dataManager;
    /**
     * Holds the retrieval subscription so that onDetach can cancel it.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private OnItemClick listener;

    private void retrieveAccounts() {
        compositeSubscription.add(
                this.dataManager.getInactiveAccounts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(accounts -> {
                            this.applyAccounts(accounts);
                        })
        );
    }

    /**
     * Receives the adapter position of the tapped row. It throws if no listener was set; otherwise
     * it passes on whether this is the add-account row, together with the Account at that
     * position.
     */
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // On account selection from dialog
        if (listener == null) {
            throw new RuntimeException("OnItemClick listener has not been set");
        }
        this.listener.onItemClick(adapter.isAddAccountPosition(position), (Account) adapter.getItem(position));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        adapter = new AccountListAdapter(getActivity());

        builder.setTitle(R.string.switch_account)
                .setAdapter(adapter, this);

        retrieveAccounts();

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDetach() {
        // Unsubscribes, so a retrieval that finishes after detach does not reach the adapter.
        this.compositeSubscription.clear();
        super.onDetach();
    }

    private void applyAccounts(List<Account> accounts) {
        this.adapter.setAccounts(accounts);
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setListener(OnItemClick listener) {
        this.listener = listener;
    }
}
