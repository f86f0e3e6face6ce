/*
 * The usage tab of the main screen, tying the chart to two presenters. UsageFragmentPresenter is
 * attached for the whole fragment life and handles the menu actions. UsagePresenterManager is
 * attached only while the view exists, and drives the chart for the selected tab and the previous
 * and next buttons. onCreateView binds the views, styles the chart, selects the default tab before
 * registering the tab listener, then attaches the manager and loads the selected mode. The manager
 * calls back through the UsageMvpView methods, which hand data to UsageChartAdapter and redraw,
 * and onDestroyView undoes the view-time steps.
 */
package com.garrira.app.feature.usage.overview.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.CombinedData;
import com.google.android.material.tabs.TabLayout;
import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseFragment;
import com.garrira.app.common.ui.view.error.SnackBarHelperKt;
import com.garrira.app.feature.usage.info.UsageInfoActivity;
import com.garrira.app.feature.usage.overview.ui.presenter.UsagePresenterManager;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageFragmentPresenter;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Usage tab of the main screen: a chart of the doses taken by day, week, month or year, with the
 * prescribed lines, paging through the periods; its menu opens the list of records.
 */
public class UsageFragment extends BaseFragment implements UsageMvpView, TabLayout.OnTabSelectedListener {

    /**
     * The week is shown first, as UsagePresenterManager assumes while no presenter is attached.
     */
    private static final int DEFAULT_USAGE_MODE = 1;

    @Inject
    UsagePresenterManager mUsagePresenterManager;

    @Inject
    UsageChartAdapter mUsageChartAdapter;

    @Inject
    Analytics analytics;

    @Inject
    UsageFragmentPresenter mUsageFragmentPresenter;

    @BindView(R.id.usage_chart)
    CombinedChart mChart;

    @BindView(R.id.txt_current_date)
    TextView textCurrentDate;

    @BindView(R.id.usage_tab_group)
    TabLayout tabGroupView;

    @BindView(R.id.btn_next_date)
    ImageButton nextDateBtn;

    @BindView(R.id.btn_previous_date)
    ImageButton prevDateBtn;

    @BindView(R.id.label_usage_graph_title)
    TextView graphTitle;

    private Unbinder unbinder;

    public UsageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, which uses the injected presenter.
        getFragmentComponent().inject(this);
        mUsageFragmentPresenter.attachView(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        mUsageChartAdapter.setupChart(mChart);

        // The tab is selected before the listener is added, so this selection doesn't trigger a
        // load. The changeUsageMode call below loads the mode once. If the layout has no tab at
        // this index, the layout's own selection stays.
        TabLayout.Tab tab = tabGroupView.getTabAt(DEFAULT_USAGE_MODE);
        if (tab != null) {
            tab.select();
        }
        tabGroupView.addOnTabSelectedListener(this);

        // The period presenters report to this view from here on.
        mUsagePresenterManager.attach(this);
        // Reads the actual selection, so a missing default tab still loads whatever tab is
        // selected.
        mUsagePresenterManager.changeUsageMode(tabGroupView.getSelectedTabPosition());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on first creation.
        analytics.trackScreen(requireActivity(), "Adherence");
    }

    @Override
    public void onDestroyView() {
        // The manager is detached first, so no presenter callback reaches views that are about to
        // be unbound.
        mUsagePresenterManager.detach();
        tabGroupView.removeOnTabSelectedListener(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Paired with attachView in onCreate, so this presenter outlives any single view.
        mUsageFragmentPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.usage_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Usage info is reported to the presenter and then opened here, whereas share is only
        // reported to the presenter. Returning true consumes the item.
        if (item.getItemId() == R.id.action_usage_info) {
            mUsageFragmentPresenter.onUsageInfoClicked();
            startActivity(UsageInfoActivity.getShowUsageIntent(requireActivity()));
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            mUsageFragmentPresenter.onShareButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_next_date)
    public void nextClick() {
        mUsagePresenterManager.onNext();
    }

    @OnClick(R.id.btn_previous_date)
    public void previousClick() {
        mUsagePresenterManager.onPrevious();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mUsagePresenterManager.changeUsageMode(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void showError() {
        SnackBarHelperKt.showSnackBar(this, R.string.general_error);
    }

    @Override
    public void showServerSideError() {
        SnackBarHelperKt.showSnackBar(this, R.string.unexpected_error);
    }

    @Override
    public void showNoNetworkError() {
        SnackBarHelperKt.showSnackBar(this, R.string.error_no_internet_connection);
    }

    @Override
    public void showChart(CombinedData usageData, String label) {
        textCurrentDate.setText(label);
        // The title follows the manager's current mode, so it changes with the tab and not with
        // the data.
        graphTitle.setText(mUsageChartAdapter.getGraphTitle(mUsagePresenterManager.getUsageMode()));
        // The y scale and its over-scale formatter are set separately in scaleYAxis.
        mChart.setData(usageData);
        mChart.animateY(500);
    }

    @Override
    public void showLegend(List<LegendEntry> labels) {
        // A custom legend replaces the entries the chart would compute from the data sets.
        mChart.getLegend().setCustom(labels);
    }

    @Override
    public void showLabels(List<org.joda.time.DateTime> labels) {
        int usageMode = mUsagePresenterManager.getUsageMode();
        // For example, a week's 7 dates give 7 weekday labels and an x axis from 0 to 7.
        List<String> xAxisLabels = mUsageChartAdapter.getXAxisLabels(labels, usageMode);
        // The manager's formatter turns x values into these strings.
        mChart.getXAxis().setValueFormatter(mUsagePresenterManager.getValueFormatter(xAxisLabels));
        mUsageChartAdapter.setXAxisLabels(mChart, labels.size(), usageMode);
        mChart.invalidate();
    }

    @Override
    public void showPrescribedLine(List<LimitLine> limitLine) {
        mUsageChartAdapter.setPrescribedLines(mChart, limitLine);
        mChart.invalidate();
    }

    @Override
    public void showProgress(boolean show) {
        // INVISIBLE keeps the chart's space in the layout, so the controls around it don't shift
        // while loading.
        mChart.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showPrescriptionForLineDataEmpty() {
        // An empty list clears every prescribed line, because setPrescribedLines removes the old
        // lines first.
        mUsageChartAdapter.setPrescribedLines(mChart, new ArrayList<LimitLine>());
        mChart.invalidate();
    }

    @Override
    public void enabledNextButton(boolean enable) {
        nextDateBtn.setEnabled(enable);
        // A disabled button is dimmed to 30% opacity, and the same rule applies to the previous
        // button.
        nextDateBtn.setAlpha(enable ? 1f : 0.3f);
    }

    @Override
    public void enablePreviousButton(boolean enable) {
        prevDateBtn.setEnabled(enable);
        prevDateBtn.setAlpha(enable ? 1f : 0.3f);
    }

    @Override
    public void scaleYAxis(HashMap<Integer, Integer> scalingValues) {
        // Null until the scale has loaded; the axis then keeps its last scale.
        if (scalingValues != null) {
            mUsageChartAdapter.scaleYAxis(mChart, scalingValues);
        }
    }

    @Override
    public void showEmptyUsage(CombinedData data, String label) {
        // The legend is cleared before showChart, which doesn't touch the legend, so an empty
        // chart shows none.
        mChart.getLegend().setCustom(new ArrayList<LegendEntry>());
        showChart(data, label);
    }

    @Override
    public void showPdfPreview() {
        startActivity(new Intent(requireActivity(), PdfPreviewActivity.class));
    }

    @Override
    public void showNoMedicationDataError() {
        SnackBarHelperKt.showSnackBar(this, R.string.usage_no_medication_data);
    }
}
