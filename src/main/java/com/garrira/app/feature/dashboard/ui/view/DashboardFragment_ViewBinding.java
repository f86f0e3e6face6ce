/*
 * Connects a DashboardFragment to its inflated layout. The constructor looks up the list, refresh
 * container and empty-state view by id and routes setup button clicks to onSetupClick. unbind
 * reverses all of this, and it can run only once.
 */
package com.garrira.app.feature.dashboard.ui.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public class DashboardFragment_ViewBinding implements Unbinder {

  private DashboardFragment target;

  private View setupSensorButton;

  public DashboardFragment_ViewBinding(final DashboardFragment target,  View view) {
    this.target = target;

    // A missing id or a view of another type throws here, so the layout must provide all four
    // views.
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshContainer = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_container, "field 'mSwipeRefreshContainer'", SwipeRefreshLayout.class);
    target.mViewNoMedication = Utils.findRequiredViewAsType(view, R.id.view_empty_medication, "field 'mViewNoMedication'", ConstraintLayout.class);
    // The view parameter is reused for the button, which is also kept in a field so unbind can
    // remove its listener.
    view = Utils.findRequiredView(view, R.id.setup_sensor_button, "method 'onSetupClick'");
    setupSensorButton = view;
    // The debouncing listener ignores a click that comes right after one already handled, so a
    // double tap starts setup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSetupClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshContainer = null;
    target.mViewNoMedication = null;

    setupSensorButton.setOnClickListener(null);
    setupSensorButton = null;
  }
}
