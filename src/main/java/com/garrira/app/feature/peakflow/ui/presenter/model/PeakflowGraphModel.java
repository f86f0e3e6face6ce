/*
 * Turns daily AM and PM peak flow summaries into two scatter data sets plus a row of date labels
 * for a chart. The constructor builds the AM set first, then the PM set. Each of those steps
 * resets the shared labels list to its own list's length. Both steps also raise a running maximum
 * Y value. calculateGraphScale turns that maximum into a Y-axis scale. lastDates replaces the
 * labels again with a given number of days ending today, so the labels a caller sees depend on
 * which of these ran last.
 */
package com.garrira.app.feature.peakflow.ui.presenter.model;

import org.joda.time.DateTime;

import android.graphics.Color;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterDataSet;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import com.github.mikephil.charting.utils.Utils;

public class PeakflowGraphModel {
	public static final int AM = 0;
	public static final int PM = 1;

	private ArrayList<IScatterDataSet> scatterDataSets;
	private ArrayList<String> labels;

	/**
	 * Running highest reading across both series; it only ever increases, and stays 0 if every
	 * reading is 0 or negative.
	 */
	private int maxScatterYValue = 0;

	public PeakflowGraphModel(List<PeakFlowSummary.AM> amPeakflows, List<PeakFlowSummary.PM> pmPeakflows) {
		scatterDataSets = new ArrayList<>();
		labels = new ArrayList<>();

		addAMScatterDataSet(amPeakflows);
		addPMScatterDataSet(pmPeakflows);
	}

	private void addAMScatterDataSet(List<PeakFlowSummary.AM> amPeakflows) {
		// Sizing the labels to the list makes the loop below visit every list element, with the
		// element's position as its X value.
		setLabels(amPeakflows.size());

		ArrayList<Entry> amScatterEntries = new ArrayList<>();
		for (int i = 0; i < labels.size(); i++) {
			if (i < amPeakflows.size()) {
				PeakFlowSummary.AM dateValuePair = amPeakflows.get(i);
				// Readings of 0 or less get no point, but their X slot is still used, so later
				// days keep their positions.
				if (dateValuePair.getMax() > 0)
					amScatterEntries.add(new Entry(i, dateValuePair.getMax()));

				// Passing a non-positive reading here has no effect, because the maximum starts at
				// 0.
				setScatterMaxValue(dateValuePair.getMax());
			}
		}

		ScatterDataSet amScatter = new ScatterDataSet(amScatterEntries, SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.am_peak_flow_max));
		amScatter.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		amScatter.setColor(Color.parseColor("#ADD8E6"));
		amScatter.setScatterShapeSize(15.0F);

		amScatter.setValueTextSize(14.0F);
		amScatter.setDrawValues(false);
		amScatter.setDrawIcons(false);

		scatterDataSets.add(amScatter);
	}

	private void addPMScatterDataSet(List<PeakFlowSummary.PM> pmPeakflows) {

		// This overwrites the labels built for the AM list, so after construction the labels match
		// the PM list's length.
		setLabels(pmPeakflows.size());

		ArrayList<Entry> pmScatterEntries = new ArrayList<>();
		for (int i = 0; i < labels.size(); i++) {
			if (i < pmPeakflows.size()) {
				PeakFlowSummary.PM dateValuePair = pmPeakflows.get(i);
				if (dateValuePair.getMax() > 0)
					pmScatterEntries.add(new Entry(i, dateValuePair.getMax()));

				setScatterMaxValue(dateValuePair.getMax());
			}
		}

		ScatterDataSet pmScatter = new ScatterDataSet(pmScatterEntries, SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.pm_peak_flow_max));
		pmScatter.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
		pmScatter.setColor(Color.parseColor("#0276FD"));
		pmScatter.setScatterShapeSize(15.0F);

		pmScatter.setValueTextSize(14.0F);
		pmScatter.setDrawValues(false);
		pmScatter.setDrawIcons(false);

		scatterDataSets.add(pmScatter);
	}

	private void setLabels(int size) {
		labels.clear();

		// The first label is (size - 1) days before now, so the labels run day by day and end on
		// today's date; a size of 3 gives two days ago, yesterday and today.
		DateTime date = new DateTime().plusDays(-(size - 1));

		for (int i = 0; i < size; i++) {
			if (labels.size() < size) {
				labels.add(new SimpleDateFormat("dd MMM").format(date.plusDays(i).toDate()));
			}
		}
	}

	public int calculateGraphScale() {
		// trying to guess graph scale
		int graphScale = 5;
		// The 50 of headroom sets the cutoff: a maximum of 450 or less keeps scale 5. A maximum of
		// 620 pads to 670, and ceil(6.7) gives 7. A maximum of 1000 pads to 1050, and ceil(10.5)
		// gives 11, which is capped to 10.
		int padded = this.maxScatterYValue + 50;
		if (padded > 500) {
			// Convert to 1-10 range
			double roundedPadded = Math.ceil(padded / 100.0);

			// Max out scale at 10
			graphScale = (int) Math.min(roundedPadded, 10);
		}

		return graphScale;
	}

	public IScatterDataSet getScatterDataSet(int index) {
		// Null only when no sets exist; with sets present, an index out of range still throws.
		return (scatterDataSets.size() > 0) ? scatterDataSets.get(index) : null;
	}

	/**
	 * This discards the labels left by construction and rebuilds them for the given number of
	 * days.
	 */
	public ArrayList<String> lastDates(int days) {
		// set date labels for x axis values
		setLabels(days);
		return labels;
	}

	public void setScatterMaxValue(int value) {
		if (value > maxScatterYValue) maxScatterYValue = value;
	}

	public void appendScatterDataSet(IScatterDataSet scatterDataSet) {
		scatterDataSets.add(scatterDataSet);
	}

	public void clearScatterData() {
		scatterDataSets.clear();
	}

	public ArrayList<IScatterDataSet> getScatterDataSets() {
		return scatterDataSets;
	}

	public int getScatterMaxYValue() {
		return maxScatterYValue;
	}
}
