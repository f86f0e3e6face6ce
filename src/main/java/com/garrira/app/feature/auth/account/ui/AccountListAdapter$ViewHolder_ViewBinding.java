/*
 * Fills the two TextView fields of an AccountListAdapter.ViewHolder from a row view, and clears
 * them again. unbind can run only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.garrira.app.feature.auth.account.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class AccountListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountListAdapter.ViewHolder target;

  public AccountListAdapter$ViewHolder_ViewBinding(AccountListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view found is not a
    // TextView.
    target.accountUsername = Utils.findRequiredViewAsType(source, R.id.account_username, "field 'accountUsername'", TextView.class);
    target.accountIconCharacter = Utils.findRequiredViewAsType(source, R.id.account_icon_character, "field 'accountIconCharacter'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountUsername = null;
    target.accountIconCharacter = null;
  }
}
