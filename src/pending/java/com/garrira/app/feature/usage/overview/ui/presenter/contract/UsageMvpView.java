package com.garrira.app.feature.usage.overview.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

import j5.f_2;
import j5.g_2;

import java.util.HashMap;
import java.util.List;

import k5.m_2;

/**
 * View side of the usage screen; every call is made by the presenter once a view is attached.
 */
public interface UsageMvpView extends MvpView {
    void showError();
    void showServerSideError();
    void showNoNetworkError();
    void showChart(m_2 usageData, String label);
    void showLegend(List<f_2> labels);
    void showLabels(List<ai.DateTime> labels);
    void showPrescribedLine(List<g_2> limitLine);
    void showProgress(boolean show);
    void showPrescriptionForLineDataEmpty();
    void enabledNextButton(boolean enable);
    void enablePreviousButton(boolean enable);
    /**
     * The map is passed as the presenter received it, so it may still be null if scaling has not
     * loaded.
     */
    void scaleYAxis(HashMap<Integer, Integer> scalingValues);
    void showEmptyUsage(m_2 data, String label);
    void showPdfPreview();
    void showNoMedicationDataError();
}
