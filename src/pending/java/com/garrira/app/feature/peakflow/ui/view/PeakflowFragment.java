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

import e3.a_2;

import j5.e_2;
import j5.h_2;
import j5.i_2;

import javax.inject.Inject;

import k5.x;

/**
 * History screen: draws the AM/PM scatter chart, opens the entry activity, and passes its result
 * to the presenter.
 */
public class PeakflowFragment extends BaseFragment implements PeakflowView {
	@Inject
	PeakflowPresenter peakflowPresenter;

	@BindView(R.id.peakflow_history_root) CoordinatorLayout root;
	@BindView(R.id.peakflow_chart) ScatterChart scatterChart;

	private static final int ADD_PEAKFLOW_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, or peakflowPresenter is still null.
        getFragmentComponent().inject(this);
	    peakflowPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_peakflow, container, false);
	    ButterKnife.bind(this, v);

	    // Loaded after ButterKnife.bind, so scatterChart and root are bound if the presenter calls
	    // back with data or the empty state.
	    peakflowPresenter.loadScatterData();

	    setHasOptionsMenu(false);

        return v;
    }

	@Override
	public void onDestroy() {
		// Detach before super, so the presenter stops calling into a view being destroyed.
		peakflowPresenter.detachView();
		super.onDestroy();
	}

	/* View methods */

	public void showAddedPeakflow(PeakFlow msg) {
		Snackbar.make(root, getString(R.string.added_peakflow) + " " + msg.peakFlowMeasurement(), Snackbar.LENGTH_LONG).k();
	}

	public void showPeakflow(PeakflowGraphModel viewModel) {
		e_2 legend = scatterChart.getLegend();

		legend.a(12.0F);

		legend.h = 2;
		legend.i = 3;
		legend.j = 1;
		legend.k = false;

		scatterChart.setTouchEnabled(true);
		scatterChart.getDescription().f = "";

		i_2 leftAxis = scatterChart.getAxisLeft();
		leftAxis.a = true;
		leftAxis.a(15.0F);

		leftAxis.g = a_2.d(leftAxis.g, 75);
		leftAxis.h(0.0F);

		i_2 rightAxis = scatterChart.getAxisRight();
		rightAxis.a = false;
		rightAxis.u = false;
		rightAxis.s = false;

		h_2 xAxis = scatterChart.getXAxis();
		xAxis.a = true;
		xAxis.s = false;
		xAxis.a(12.0F);

		xAxis.H = 2;
		xAxis.g(25f/4f);
		xAxis.h(-0.25f);

		xAxis.p = 1f;
		xAxis.q = true;
		// Always seven date labels, whatever the number of summaries. This call also replaces the
		// model's own labels.
		xAxis.f = new GraphHelper.RoundedValueFormatter(viewModel.lastDates(7));

		int graphScale = viewModel.calculateGraphScale();
		// graphScale is 5..10, so the value passed here is 500..1000.
		scatterChart.getAxisLeft().g(graphScale * 100);

		// label count is clamped to the range 2..25
		j5.a_2 leftAxisBase = scatterChart.getAxisLeft();
		// With graphScale at 5..10, labelCount is 6..11 and both clamps leave it unchanged.
		int labelCount = graphScale + 1;
		if (labelCount > 25) {
			labelCount = 25;
		}
		leftAxisBase.o = labelCount >= 2 ? labelCount : 2;
		leftAxisBase.r = true;

		// Data sets are added in model order, AM before PM.
		scatterChart.setData(new x(viewModel.getScatterDataSets()));
		scatterChart.setHighlightPerDragEnabled(false);
		scatterChart.setHighlightPerTapEnabled(false);
		scatterChart.setScaleEnabled(false);
		scatterChart.setExtraBottomOffset(4);

		scatterChart.invalidate();
		scatterChart.E.animateY(1000);
	}

	@Override
	public void showPeakflowEmpty() {
	}

	@Override
	public b4.a_2 getDefaultViewModelCreationExtras() {
		return b4.a_2.a_3.b;
	}

	/* Event handling */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == ADD_PEAKFLOW_REQUEST_CODE) {
			if(resultCode == Activity.RESULT_OK) {
				// Defaults to 0 if the extra is missing; PeakflowInputActivity returns RESULT_OK
				// only with a value in 50..1000.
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
		// The result returns to onActivityResult under ADD_PEAKFLOW_REQUEST_CODE.
		startActivityForResult(new Intent(getContext(), PeakflowInputActivity.class), ADD_PEAKFLOW_REQUEST_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
