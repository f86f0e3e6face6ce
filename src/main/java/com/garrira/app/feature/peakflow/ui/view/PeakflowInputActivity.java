/*
 * Form screen for one peak flow reading. Cancel returns RESULT_CANCELED. Save parses the text and
 * checks it against a range. A valid reading is returned with RESULT_OK in the "value" extra;
 * anything else shows an error on the field. Both buttons first log an analytics event.
 */
package com.garrira.app.feature.peakflow.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.peakflow.common.analytics.PeakflowAnalytics;

import javax.inject.Inject;

public class PeakflowInputActivity extends BaseActivity {
	@Inject
	PeakflowAnalytics peakflowAnalytics;

	@BindView(R.id.peak_flow_data) EditText peakflowInput;
	@BindView(R.id.peakflow_entry_root) RelativeLayout root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The analytics field must be injected before the click handlers can use it.
		getActivityComponent().inject(this);

		setContentView(R.layout.view_peakflow_entry);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.btn_dismiss)
	public void onDismissClicked() {
		peakflowAnalytics.onCancelPeakFlowClicked();
		setResult(RESULT_CANCELED);
		finish();
	}

	@OnClick(R.id.btn_add_peakflow)
	public void onSaveClicked() {
		peakflowAnalytics.onSavePeakFlowClicked();
		String dataString = peakflowInput.getText().toString();
		try {
			int peakflowData = Integer.parseInt(dataString);

			// Only whole numbers from 50 to 1000 inclusive pass: 49 and 1001 show the error, while
			// 50 and 1000 are returned.
			if (peakflowData < 0 || dataString.isEmpty() || peakflowData > 1000 || peakflowData < 50) {
				peakflowInput.setError(getString(R.string.label_peak_flow_entry_error));
			} else {
				Intent resultIntent = new Intent();
				// The fragment reads this extra under the same "value" key.
				resultIntent.putExtra("value", Integer.parseInt(peakflowInput.getText().toString()));
				setResult(RESULT_OK, resultIntent);
				finish();
			}

		} catch (NumberFormatException e) {
			// Empty or non-numeric text, such as "", "abc" or "12.5", lands here and shows the
			// same error as an out-of-range value.
			peakflowInput.setError(getString(R.string.label_peak_flow_entry_error));
		}
	}
}
