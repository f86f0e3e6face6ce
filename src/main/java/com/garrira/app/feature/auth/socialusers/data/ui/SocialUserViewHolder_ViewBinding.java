/*
 * Wires a SocialUserViewHolder to its layout. The constructor finds the name label and action
 * button in the source view and stores them on the holder. unbind releases them, after which this
 * binding cannot be used again.
 */
package com.garrira.app.feature.auth.socialusers.data.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public final class SocialUserViewHolder_ViewBinding implements Unbinder {

  private SocialUserViewHolder target;

  public SocialUserViewHolder_ViewBinding(SocialUserViewHolder target, View source) {
    this.target = target;

    target.viewUserName = Utils.findRequiredViewAsType(source, R.id.social_user_name,
        "field 'viewUserName'", TextView.class);
    target.viewUserAction = Utils.findRequiredViewAsType(source,
        R.id.social_user_action_button, "field 'viewUserAction'", Button.class);
  }

  @Override
  public void unbind() {
    SocialUserViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewUserName = null;
    target.viewUserAction = null;
  }
}
