/*
 * Looks up the activity's three views by id inside a root view, stores them in its fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. unbind may run once; a second call throws because target is already null.
 */
package com.garrira.app.feature.usage.info;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class UsageInfoActivity_ViewBinding implements Unbinder {
  private UsageInfoActivity target;

  public UsageInfoActivity_ViewBinding(UsageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsageInfoActivity_ViewBinding(UsageInfoActivity target, View source) {
    this.target = target;

    // Each lookup needs the view present and of the named type; the quoted field name appears in
    // the failure message.
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty_log, "field 'viewEmpty'", RelativeLayout.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordListView'", RecyclerView.class);
    target.mSwipeRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_container, "field 'mSwipeRefreshContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UsageInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEmpty = null;
    target.recordListView = null;
    target.mSwipeRefreshContainer = null;
  }
}
