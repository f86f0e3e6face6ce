/*
 * Connects PeakflowInputActivity to its content views. It finds the input field and root layout by
 * ID and routes the dismiss and save buttons to onDismissClicked and onSaveClicked. unbind drops
 * those references and listeners, and works only once.
 */
package com.garrira.app.feature.peakflow.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public class PeakflowInputActivity_ViewBinding implements Unbinder {
	private PeakflowInputActivity target;

	private View btnDismissView;
	private View btnAddPeakflowView;

	public PeakflowInputActivity_ViewBinding(PeakflowInputActivity target) {
		// With no source given, lookups start from the window's decor view, so setContentView must
		// already have run.
		this(target, target.getWindow().getDecorView());
	}

	public PeakflowInputActivity_ViewBinding(final PeakflowInputActivity target, View source) {
		this.target = target;

		View view;
		target.peakflowInput = Utils.findRequiredViewAsType(source, R.id.peak_flow_data, "field 'peakflowInput'", EditText.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.peakflow_entry_root, "field 'root'", RelativeLayout.class);

		view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onDismissClicked'");
		btnDismissView = view;
		// Debouncing drops repeated quick taps, so a double tap cannot record a cancel twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDismissClicked();
			}
		});

		view = Utils.findRequiredView(source, R.id.btn_add_peakflow, "method 'onSaveClicked'");
		btnAddPeakflowView = view;
		// Debouncing also keeps a double tap from running the save logic twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSaveClicked();
			}
		});
	}

	@Override
	public void unbind() {
		PeakflowInputActivity target = this.target;
		// A nulled target marks bindings already cleared, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.peakflowInput = null;
		target.root = null;

		// Clearing listeners stops the buttons from holding the activity after unbinding.
		btnDismissView.setOnClickListener(null);
		btnDismissView = null;
		btnAddPeakflowView.setOnClickListener(null);
		btnAddPeakflowView = null;
	}
}
