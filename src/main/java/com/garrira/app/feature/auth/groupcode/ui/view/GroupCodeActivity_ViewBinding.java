/*
 * Connects GroupCodeActivity's layout to its fields and click handlers and undoes those links in
 * unbind. Two views are bound both as fields and as click targets: the join button calls
 * joinClick, and the skip text calls noGroupCodeAvailableClick. Their views are kept here so
 * unbind can remove the listeners. The four program-code EditTexts, the error text, the consent
 * text and the toolbar are bound as fields only. Each lookup throws if the id is absent or the
 * type does not match.
 */
package com.garrira.app.feature.auth.groupcode.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class GroupCodeActivity_ViewBinding implements Unbinder {
  private GroupCodeActivity target;

  private View joinButtonView;

  private View skipTextView;

  /**
   * Searches from the window's decor view, so the activity's content must already be in the window
   * or each required lookup fails.
   */
  public GroupCodeActivity_ViewBinding(GroupCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupCodeActivity_ViewBinding(final GroupCodeActivity target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for each view that needs both a field and a listener.
    view = Utils.findRequiredView(source, R.id.group_join_button, "field 'joinButton' and method 'joinClick'");
    target.joinButton = Utils.castView(view, R.id.group_join_button, "field 'joinButton'", Button.class);
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.joinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_code_skip, "field 'skipText' and method 'noGroupCodeAvailableClick'");
    target.skipText = Utils.castView(view, R.id.group_code_skip, "field 'skipText'", TextView.class);
    skipTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noGroupCodeAvailableClick();
      }
    });
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.program_code_error, "field 'errorTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userConsent = Utils.findRequiredViewAsType(source, R.id.user_consent, "field 'userConsent'", TextView.class);
    target.programCodeDigit1 = Utils.findRequiredViewAsType(source, R.id.program_code_1, "field 'programCodeDigit1'", EditText.class);
    target.programCodeDigit2 = Utils.findRequiredViewAsType(source, R.id.program_code_2, "field 'programCodeDigit2'", EditText.class);
    target.programCodeDigit3 = Utils.findRequiredViewAsType(source, R.id.program_code_3, "field 'programCodeDigit3'", EditText.class);
    target.programCodeDigit4 = Utils.findRequiredViewAsType(source, R.id.program_code_4, "field 'programCodeDigit4'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupCodeActivity target = this.target;
    // Nulling this.target first makes a second unbind call throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinButton = null;
    target.skipText = null;
    target.errorTv = null;
    target.toolbar = null;
    target.userConsent = null;
    target.programCodeDigit1 = null;
    target.programCodeDigit2 = null;
    target.programCodeDigit3 = null;
    target.programCodeDigit4 = null;

    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
    skipTextView.setOnClickListener(null);
    skipTextView = null;
  }
}
