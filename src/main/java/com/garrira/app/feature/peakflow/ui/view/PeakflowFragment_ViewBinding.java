/*
 * Connects PeakflowFragment to its layout: it looks up the chart and root views by ID and wires
 * the input button to onAddClicked. unbind clears those references, and each binding can be
 * cleared once.
 */
package com.garrira.app.feature.peakflow.ui.view;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.ScatterChart;
import com.garrira.R;

public class PeakflowFragment_ViewBinding implements Unbinder {
	private PeakflowFragment target;

	private View btnInputPeakflowView;

	public PeakflowFragment_ViewBinding(final PeakflowFragment target, View source) {
		this.target = target;

		View view;
		target.scatterChart = Utils.findRequiredViewAsType(source, R.id.peakflow_chart, "field 'scatterChart'", ScatterChart.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.peakflow_history_root, "field 'root'", CoordinatorLayout.class);

		view = Utils.findRequiredView(source, R.id.btn_input_peakflow, "method 'onAddClicked'");
		btnInputPeakflowView = view;
		// The debouncing listener drops rapid repeat taps, so a quick double tap does not start
		// the input screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddClicked();
			}
		});
	}

	@Override
	public void unbind() {
		PeakflowFragment target = this.target;
		// A second unbind fails here, because the first one nulls the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.scatterChart = null;

		target.root = null;

		// Removing the listener stops the button from keeping a reference to the fragment.
		btnInputPeakflowView.setOnClickListener(null);
		btnInputPeakflowView = null;
	}
}
