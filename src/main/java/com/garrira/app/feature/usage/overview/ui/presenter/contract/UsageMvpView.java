/*
 * Lists what a usage presenter can ask of its screen. It can show a combined bar-and-line chart
 * with its label, legend entries, x-axis date labels and limit lines for prescribed doses. It can
 * toggle progress and the next and previous buttons, rescale the y axis from a map, and report
 * error, empty and preview states.
 */
package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;

import java.util.HashMap;
import java.util.List;

import com.github.mikephil.charting.data.CombinedData;

public interface UsageMvpView extends MvpView {
    void showError();
    void showServerSideError();
    void showNoNetworkError();
    void showChart(CombinedData usageData, String label);
    void showLegend(List<LegendEntry> labels);
    void showLabels(List<org.joda.time.DateTime> labels);
    void showPrescribedLine(List<LimitLine> limitLine);
    void showProgress(boolean show);
    void showPrescriptionForLineDataEmpty();
    void enabledNextButton(boolean enable);
    void enablePreviousButton(boolean enable);
    void scaleYAxis(HashMap<Integer, Integer> scalingValues);
    void showEmptyUsage(CombinedData data, String label);
    void showPdfPreview();
    void showNoMedicationDataError();
}
