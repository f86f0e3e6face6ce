/*
 * Backs a list of accounts that always ends with one extra "add account" entry built from string
 * resources. setAccounts copies the given list, appends that entry and notifies observers. getView
 * then inflates a row or reuses one, keeps its ViewHolder in the view tag, and binds a username
 * plus a short icon text worked out by getAccountInfo.
 */
package com.garrira.app.feature.auth.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.feature.auth.account.data.model.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context context;
    private List<Account> accounts = new ArrayList<>();
    /**
     * Entry that every setAccounts call puts last in the list. Its id and siliveId are 0 and its
     * password is empty.
     */
    private Account addAccount;

    public AccountListAdapter(Context context) {
        this.context = context;
        this.addAccount = buildDefaultAccount(context.getResources().getString(R.string.add_account_username));
    }

    public class ViewHolder {
        @BindView(R.id.account_username)
        TextView accountUsername;
        @BindView(R.id.account_icon_character)
        TextView accountIconCharacter;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bind(String username, String accountIconCharacter) {
            this.accountUsername.setText(username);
            this.accountIconCharacter.setText(accountIconCharacter);
        }
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not change the rows; the
     * Account objects themselves are shared. For example, two accounts in gives three out, with
     * addAccount at index 2.
     */
    private List<Account> appendAddAccount(List<Account> accounts) {
        List<Account> accountsWithAdd = new ArrayList<>();
        for (Account account : accounts) {
            accountsWithAdd.add(account);
        }
        accountsWithAdd.add(addAccount);
        return accountsWithAdd;
    }

    private Account buildDefaultAccount(String username) {
        return Account.builder()
                .username(username)
                .password("")
                .id(0)
                .siliveId(0)
                .build();
    }

    /**
     * Returns [username, icon text], and getView reads index 0 and index 1. The last position
     * takes its icon from a resource. Any other position uses the first two characters in upper
     * case, so "maria" becomes "MA". A username shorter than two characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private List<String> getAccountInfo(int position) {
        List<String> accountInfo = new ArrayList<>();
        Account account = (Account) getItem(position);
        accountInfo.add(account.username());
        if (isAddAccountPosition(position)) {
            accountInfo.add(context.getResources().getString(R.string.add_account_icon_character));
        } else {
            accountInfo.add(account.username().substring(0, 2).toUpperCase());
        }

        return accountInfo;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // The ViewHolder is kept in the view tag, so a recycled row skips the view lookups.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_account, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        List<String> accountInfo = getAccountInfo(i);
        viewHolder.bind(accountInfo.get(0), accountInfo.get(1));

        return view;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = appendAddAccount(accounts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        Account account = (Account) getItem(i);
        // For the add-account entry this is 0.
        return account.siliveId();
    }

    public boolean isAddAccountPosition(int position) {
        // True only for the last index. Before setAccounts the list is empty, so size - 1 is -1
        // and no position matches. After setAccounts with two accounts, only position 2 matches.
        return position == this.accounts.size() - 1;
    }
}
