/*
 * Binds the usage screen's views to fields of a UsageFragment and wires its two date buttons to
 * the fragment's nextClick and previousClick handlers. The constructor looks up each required view
 * by id from the given root, failing if one is missing or of the wrong type. It keeps the two
 * button views so unbind can detach their listeners. unbind nulls the fragment fields and drops
 * the listeners, so it may run only once.
 */
package com.garrira.app.feature.usage.overview.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.garrira.R;

public class UsageFragment_ViewBinding implements Unbinder {
  private UsageFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment field holds the cast
   * ImageButton.
   */
  private View nextDateBtnView;

  private View prevDateBtnView;

  public UsageFragment_ViewBinding(final UsageFragment target, View view) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(view, R.id.usage_chart, "field 'mChart'", CombinedChart.class);
    target.textCurrentDate = Utils.findRequiredViewAsType(view, R.id.txt_current_date, "field 'textCurrentDate'", TextView.class);
    target.tabGroupView = Utils.findRequiredViewAsType(view, R.id.usage_tab_group, "field 'tabGroupView'", TabLayout.class);
    View nextDateBtn = Utils.findRequiredView(view, R.id.btn_next_date, "field 'nextDateBtn' and method 'nextClick'");
    target.nextDateBtn = Utils.castView(nextDateBtn, R.id.btn_next_date, "field 'nextDateBtn'", ImageButton.class);
    nextDateBtnView = nextDateBtn;
    // The debouncing listener ignores quick repeat taps before forwarding to nextClick.
    nextDateBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClick();
      }
    });
    View prevDateBtn = Utils.findRequiredView(view, R.id.btn_previous_date, "field 'prevDateBtn' and method 'previousClick'");
    target.prevDateBtn = Utils.castView(prevDateBtn, R.id.btn_previous_date, "field 'prevDateBtn'", ImageButton.class);
    prevDateBtnView = prevDateBtn;
    prevDateBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousClick();
      }
    });
    target.graphTitle = Utils.findRequiredViewAsType(view, R.id.label_usage_graph_title, "field 'graphTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UsageFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.textCurrentDate = null;
    target.tabGroupView = null;
    target.nextDateBtn = null;
    target.prevDateBtn = null;
    target.graphTitle = null;

    // Detaching the listeners stops the buttons from calling into a fragment whose view fields are
    // already cleared.
    nextDateBtnView.setOnClickListener(null);
    nextDateBtnView = null;
    prevDateBtnView.setOnClickListener(null);
    prevDateBtnView = null;
  }
}
