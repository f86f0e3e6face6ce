/*
 * Shows a scatter chart of peak flow history and lets the user add a reading. After dependency
 * injection the fragment attaches itself to the presenter. Once its views are bound, it asks the
 * presenter to load data, and the presenter answers through the PeakflowView callbacks. The add
 * button asks the presenter to open the input screen. A successful result from that screen comes
 * back through onActivityResult and is passed to the presenter as the new value.
 */
package com.garrira.app.feature.peakflow.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.ScatterChart;
import com.google.android.material.snackbar.Snackbar;
import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseFragment;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.ui.presenter.PeakflowPresenter;
import com.garrira.app.feature.peakflow.ui.presenter.contract.PeakflowView;
import com.garrira.app.feature.peakflow.ui.presenter.model.PeakflowGraphModel;
import com.garrira.app.feature.usage.overview.domain.GraphHelper;

import androidx.core.graphics.ColorUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import javax.inject.Inject;

import com.github.mikephil.charting.data.ScatterData;

public class PeakflowFragment extends BaseFragment implements PeakflowView {
	@Inject
	PeakflowPresenter peakflowPresenter;

	@BindView(R.id.peakflow_history_root) CoordinatorLayout root;
	@BindView(R.id.peakflow_chart) ScatterChart scatterChart;

	private static final int ADD_PEAKFLOW_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field is filled here, so injection must come before attachView.
        getFragmentComponent().inject(this);
	    peakflowPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_peakflow, container, false);
	    ButterKnife.bind(this, v);

	    // This runs after ButterKnife.bind so the chart and root fields are set before any view
	    // callback touches them.
	    peakflowPresenter.loadScatterData();

	    setHasOptionsMenu(false);

        return v;
    }

	@Override
	public void onDestroy() {
		// Detaching before the fragment is torn down stops the presenter from holding this view
		// afterwards.
		peakflowPresenter.detachView();
		super.onDestroy();
	}

	/* View methods */

	public void showAddedPeakflow(PeakFlow msg) {
		Snackbar.make(root, getString(R.string.added_peakflow) + " " + msg.peakFlowMeasurement(), Snackbar.LENGTH_LONG).show();
	}

	public void showPeakflow(PeakflowGraphModel viewModel) {
		Legend legend = scatterChart.getLegend();

		legend.setTextSize(12.0F);

		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setDrawInside(false);

		scatterChart.setTouchEnabled(true);
		scatterChart.getDescription().setText("");

		YAxis leftAxis = scatterChart.getAxisLeft();
		leftAxis.setEnabled(true);
		leftAxis.setTextSize(15.0F);

		// Keeps the axis grid color but sets its alpha to 75 out of 255, which fades the grid
		// lines.
		leftAxis.setGridColor(ColorUtils.setAlphaComponent(leftAxis.getGridColor(), 75));
		leftAxis.setAxisMinimum(0.0F);

		YAxis rightAxis = scatterChart.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawGridLines(false);

		XAxis xAxis = scatterChart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(12.0F);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// The X range from -0.25 to 6.25 covers the seven day indices 0 to 6, with a quarter unit
		// of margin on each side.
		xAxis.setAxisMaximum(25f/4f);
		xAxis.setAxisMinimum(-0.25f);

		xAxis.setGranularity(1f);
		xAxis.setGranularityEnabled(true);
		// Calling lastDates(7) resets the model's labels to the last seven days ending today,
		// whatever the data lists' lengths.
		xAxis.setValueFormatter(new GraphHelper.RoundedValueFormatter(viewModel.lastDates(7)));

		int graphScale = viewModel.calculateGraphScale();
		// The scale counts hundreds, so a scale of 7 puts the top of the Y axis at 700.
		scatterChart.getAxisLeft().setAxisMaximum(graphScale * 100);

		// label count is clamped to the range 2..25
		AxisBase leftAxisBase = scatterChart.getAxisLeft();
		// Scales run from 5 to 10, which gives 6 to 11 labels at steps of 100; passing true forces
		// them to be spaced evenly from 0 to the maximum.
		int labelCount = graphScale + 1;
		if (labelCount > 25) {
			labelCount = 25;
		}
		leftAxisBase.setLabelCount(labelCount >= 2 ? labelCount : 2, true);

		// The chart receives the model's own list, holding the AM set first and the PM set second.
		scatterChart.setData(new ScatterData(viewModel.getScatterDataSets()));
		scatterChart.setHighlightPerDragEnabled(false);
		scatterChart.setHighlightPerTapEnabled(false);
		scatterChart.setScaleEnabled(false);
		scatterChart.setExtraBottomOffset(4);

		scatterChart.invalidate();
		scatterChart.animateY(1000);
	}

	@Override
	public void showPeakflowEmpty() {
	}

	@Override
	public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
		return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
	}

	/* Event handling */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == ADD_PEAKFLOW_REQUEST_CODE) {
			if(resultCode == Activity.RESULT_OK) {
				// The key "value" matches the extra that PeakflowInputActivity puts on RESULT_OK;
				// a missing extra would yield 0.
				int peakflowValue = data.getIntExtra("value", 0);
				peakflowPresenter.addPeakflow(peakflowValue);
			}
		}
	}

	@OnClick(R.id.btn_input_peakflow)
	public void onAddClicked() {
		peakflowPresenter.addPeakflowClicked();
	}

	public void showPeakflowInput() {
		// The request code is what lets onActivityResult pick out this screen's result.
		startActivityForResult(new Intent(getContext(), PeakflowInputActivity.class), ADD_PEAKFLOW_REQUEST_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
