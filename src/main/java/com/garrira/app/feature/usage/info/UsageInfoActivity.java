/*
 * Shows the medication usage log as a vertical list and passes user actions to UsageInfoPresenter.
 * onCreate injects dependencies, binds views, and wires the adapter and a swipe touch helper. It
 * then attaches itself to the presenter and asks it to load records. The view callbacks it
 * implements work as follows: progress toggles the refresh spinner, records fill the adapter, and
 * empty or error states show the empty view. Swipes reported to onSwiped go to the presenter's
 * deleteLog, and onDestroy detaches the view.
 */
package com.garrira.app.feature.usage.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;

import java.util.List;

import javax.inject.Inject;

public class UsageInfoActivity extends BaseActivity implements UsageInfoMvpView, UsageInfoAdapter.UsageInfoOnSwipedListener {
    @Inject
    UsageInfoPresenter mPresenter;

    @Inject
    Analytics analytics;

    @BindView(R.id.swipe_refresh_container)
    SwipeRefreshLayout mSwipeRefreshContainer;

    @BindView(R.id.record_list)
    RecyclerView recordListView;

    @BindView(R.id.view_empty_log)
    RelativeLayout viewEmpty;

    private UsageInfoAdapter usageInfoAdapter;

    public static Intent getShowUsageIntent(final Context context) {
        return new Intent(context, UsageInfoActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Injection must come before any use of mPresenter or analytics below.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_usage_info);

        // Runs after setContentView so the three annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        analytics.trackScreen(this, "Logs");
        // The activity is passed in; it implements the adapter's UsageInfoOnSwipedListener.
        usageInfoAdapter = new UsageInfoAdapter(this);

        recordListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordListView.setItemAnimator(new DefaultItemAnimator());
        recordListView.setAdapter(usageInfoAdapter);

        // Built with 0, ItemTouchHelper.LEFT and the adapter, then attached so it receives touch
        // gestures on recordListView.
        UsageInfoRecordItemTouchHelper recordItemTouchHelper = new UsageInfoRecordItemTouchHelper(0, ItemTouchHelper.LEFT, usageInfoAdapter);
        new ItemTouchHelper(recordItemTouchHelper).attachToRecyclerView(recordListView);

        // The view is attached before loading is requested, so results have a view to report to.
        mPresenter.attachView(this);
        mPresenter.loadMedicationRecords();

        mSwipeRefreshContainer.setOnRefreshListener(() -> {
        });
        mSwipeRefreshContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.PrimaryAccent));
    }

    @Override
    public void onDestroy() {
        // Detaching here pairs with attachView in onCreate and runs before the superclass
        // teardown.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showEmptyRecords() {
        // Empty results and errors produce the same screen: empty view shown, refresh container
        // hidden.
        viewEmpty.setVisibility(View.VISIBLE);
        mSwipeRefreshContainer.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        viewEmpty.setVisibility(View.VISIBLE);
        mSwipeRefreshContainer.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(final boolean show) {
        mSwipeRefreshContainer.setRefreshing(show);
    }

    @Override
    public void showMedicationRecords(final List<MedicationUsageByTime> medicationUsageData) {
        viewEmpty.setVisibility(View.GONE);
        // Hides the empty view and hands the whole list to the adapter; the refresh container's
        // visibility is left as it was.
        usageInfoAdapter.setLogs(medicationUsageData);
    }

    @Override
    public void onDeleteSuccess() {
        // Only a message is shown; the list itself is not changed here.
        Snackbar.make(mSwipeRefreshContainer, R.string.label_record_deleted, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSwiped(String logId, int position, int sourceType) {
        // Forwards the swiped row's log id, adapter position and source type to the presenter
        // unchanged.
        mPresenter.deleteLog(logId, position, sourceType);
    }

    @Override
    public void onSwipedFailed() {
        Snackbar.make(mSwipeRefreshContainer, R.string.label_sensor_medication_record_delete_not_allowed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteFailed() {
        Snackbar.make(mSwipeRefreshContainer, R.string.label_record_delete_failed, Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is the up arrow enabled in onCreate; it finishes the activity, and super still runs
        // for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
