/*
 * Shows the user's prescriptions as a list, or an empty state with a sensor setup button, and
 * sends user actions to the injected DashboardPresenter. The presenter is attached in onCreate and
 * detached in onDestroy. onCreateView binds views, hooks up the adapter and asks for a load, and
 * the presenter answers through the DashboardMvpView methods. Each time content is shown, coach
 * marks are queued to run after layout and point at whichever target views are then on screen.
 * Tapping a row's dose action opens manual logging for a result, and a successful return shows a
 * snackbar.
 */
package com.garrira.app.feature.dashboard.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.garrira.R;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.base.BaseFragment;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardMvpView;
import com.garrira.app.feature.dashboard.ui.presenter.contract.DashboardPresenter;
import com.garrira.app.feature.dashboard.ui.view.adapter.DashboardAdapter;
import com.garrira.app.feature.device.pairing.SensorListActivity;
import com.garrira.app.feature.help.coachmarks.CoachMarksConstants;
import com.garrira.app.feature.help.coachmarks.CoachMarksDefaultPresenter;
import com.garrira.app.feature.manuallog.ManualLogActivity;
import com.garrira.app.feature.medication.summary.MedicationActivity;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.settings.settings.SettingsActivity;
import com.garrira.app.feature.sync.domain.SyncUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DashboardFragment extends BaseFragment implements
        DashboardMvpView,
        DashboardAdapter.DashboardItemListener {

    /**
     * Request code for manual logging; onActivityResult uses it to tell that result apart from
     * others, which go to the superclass.
     */
    private static final int CODE_ADD_DOSE = 1;

    @Inject
    DashboardPresenter mDashboardPresenter;

    @Inject
    DashboardAdapter mDashboardAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_container)
    SwipeRefreshLayout mSwipeRefreshContainer;

    @BindView(R.id.view_empty_medication)
    ConstraintLayout mViewNoMedication;
    /**
     * The overlay currently or last shown, kept so back presses and new coach-mark requests can
     * check whether it is visible.
     */
    private CoachMarksDefaultPresenter coachMarksPresenter;

    /**
     * Both keys anchor to the same txtLast7Days view; which message applies depends only on
     * whether the row's adherence progress bar is shown.
     */
    private void addCoachMarksLastSevenDaysMessage(HashMap<String, View> coachMarksMessageMapping,
                                                   View view) {
        if (view.findViewById(R.id.pbLast7DaysAdherence).isShown()) {
            addToMapping(coachMarksMessageMapping, "dashboard_last_seven_days_preventers",
                    view.findViewById(R.id.txtLast7Days));
        } else {
            addToMapping(coachMarksMessageMapping, "dashboard_last_seven_days_relievers",
                    view.findViewById(R.id.txtLast7Days));
        }
    }

    @SuppressWarnings("unchecked")
    private void addToMapping(HashMap coachMarksMessageMapping, String message, View view) {
        if (view != null && view.isShown()) {
            coachMarksMessageMapping.put(message, view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the dose request shows the snackbar; a cancelled dose request
        // also goes to super.
        if (requestCode == CODE_ADD_DOSE && resultCode == Activity.RESULT_OK) {
            Snackbar snackbar = Snackbar.make(mSwipeRefreshContainer,
                    R.string.label_new_doses_added, Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While coach marks are visible, back only dismisses them, signalled by false; with no
        // overlay showing, the method returns true.
        if (coachMarksPresenter != null && coachMarksPresenter.isVisible()) {
            coachMarksPresenter.cancel();
            return false;
        }
        return true;
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The host must be a BaseActivity or this cast fails. Injection has to come first because
        // it sets mDashboardPresenter, which attachView then uses; attaching also fires the
        // dashboard-loaded analytics event.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getActivityComponent().inject(this);
        mDashboardPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Binding must come before the uses of mRecyclerView and the other bound fields below; it
        // also hooks up the setup button click.
        ButterKnife.bind(this, view);

        mDashboardAdapter.setDashboardItemListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mDashboardAdapter);

        // Starts the spinner in step with any sync already running; showProgress changes it
        // afterwards.
        mSwipeRefreshContainer.setRefreshing(SyncUtils.isSyncing());

        // Pull-to-refresh does nothing here; the spinner follows the sync state.
        mSwipeRefreshContainer.setOnRefreshListener(() -> {
        });

        mSwipeRefreshContainer.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.PrimaryAccent));

        // Every new view asks for a fresh load, and the result arrives later through
        // showPrescriptions or showPrescriptionsEmpty.
        mDashboardPresenter.loadPrescriptions();
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
    }

    private void enqueueCoachMarks(String coachMarksKey) {
        // Once the list is laid out, on the views that are on screen then.
        mRecyclerView.post(() -> {
            Activity activity = getActivity();
            // Skips if the fragment has left its activity in the meantime, or if an overlay is
            // already up, so repeated loads do not stack overlays.
            if (activity == null || (coachMarksPresenter != null && coachMarksPresenter.isVisible())) {
                return;
            }
            HashMap<String, View> coachMarksMessageMapping = new HashMap<>();
            // Only the first child, the top visible row, gets per-row marks; with an empty adapter
            // there is no child and this part is skipped.
            View item = mRecyclerView.getChildAt(0);
            if (item != null && coachMarksKey.equals(CoachMarksConstants.DASHBOARD)) {
                addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_PRESCRIBED, item.findViewById(R.id.prescribed_row));
                addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_TAKEN, item.findViewById(R.id.taken_row));
                addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_LAST_SYNCED, item.findViewById(R.id.txtLastSynced));
                addCoachMarksLastSevenDaysMessage(coachMarksMessageMapping, item);
            }
            // These targets are checked on every run. addToMapping leaves out any that are null or
            // not shown, such as the setup button while the list is visible, or a menu action the
            // activity lacks.
            addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_SETUP_NEW_SENSOR, mViewNoMedication.findViewById(R.id.setup_sensor_button));
            addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_ADHERENCE_TAB, activity.findViewById(R.id.action_adherence));
            addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_PEAK_FLOW_TAB, activity.findViewById(R.id.action_peakflow));
            addToMapping(coachMarksMessageMapping, CoachMarksConstants.DASHBOARD_SENSORS_TAB, activity.findViewById(R.id.action_devices));
            // Each run replaces the stored overlay, even when the map ended up empty.
            coachMarksPresenter = new CoachMarksDefaultPresenter(coachMarksKey, coachMarksMessageMapping);
            coachMarksPresenter.show(activity);
        });
    }

    @Override
    public void onDestroy() {
        // Detaching clears the presenter's pending loads, so no result comes back to a destroyed
        // fragment.
        mDashboardPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int prescriptionID, String name, String intervalInDays,
                            String remainingDays, String dose) {
        // The analytics event is sent even when manual medication is off and nothing opens.
        mDashboardPresenter.onAddDoseToPrescriptionClicked();
        if (mDashboardPresenter.supportManualMedication()) {
            // Started from the fragment, so the result returns to this onActivityResult under
            // CODE_ADD_DOSE.
            startActivityForResult(ManualLogActivity.getStartIntent(getActivity(),
                    prescriptionID, name,
                    intervalInDays,
                    remainingDays,
                    dose), CODE_ADD_DOSE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            settingsOnClick();
            return true;
        }
        // The survey action shows a web-view dialog built from assets, then still goes on to super
        // like any unhandled item.
        if (item.getItemId() == R.id.action_survey) {
            Util.buildWebViewDialogFromAssets(getString(R.string.questionnaire_title), getActivity(),
                    getResources().getString(R.string.survey_url), null, true).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrescriptionClick(int position) {
        mDashboardPresenter.onPrescriptionItemClicked();
        // The adapter position is passed on as the medication screen's index.
        startActivity(MedicationActivity.getMedicationIntent(getActivity(), position));
    }

    @OnClick(R.id.setup_sensor_button)
    public void onSetupClick() {
        // Connectivity is sampled at tap time, and the presenter decides between pairing and a
        // network error.
        mDashboardPresenter.setupClicked(NetworkUtil.isNetworkConnected(getContext()));
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNetworkError() {
        Snackbar.make(mSwipeRefreshContainer,
                getString(R.string.error_no_internet_connection),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showPairing() {
        // SINGLE_TOP reuses a SensorListActivity already at the top of the stack instead of
        // stacking a second one.
        Intent intent = new Intent(getActivity(), SensorListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showPrescriptions(List<PrescriptionPresentationModel> prescriptionPresentationModels) {

        // The empty view is removed from layout and the list container shown, so only one of the
        // two is visible.
        mViewNoMedication.setVisibility(View.GONE);
        mSwipeRefreshContainer.setVisibility(View.VISIBLE);
        mDashboardAdapter.setItems(prescriptionPresentationModels);

        // Coach marks are queued on every list update; enqueueCoachMarks drops the request if an
        // overlay is already visible.
        enqueueCoachMarks("dashboard");
    }

    @Override
    public void showPrescriptionsEmpty() {
        // Clearing the adapter stops stale rows from appearing later. The container is made
        // INVISIBLE rather than GONE, so it keeps its layout space.
        mDashboardAdapter.clearItems();
        mSwipeRefreshContainer.setVisibility(View.INVISIBLE);
        mViewNoMedication.setVisibility(View.VISIBLE);
        enqueueCoachMarks("empty_dashboard");
    }

    @Override
    public void showProgress(boolean show) {
       mSwipeRefreshContainer.setRefreshing(show);
    }

    public void settingsOnClick() {
        // Started on the host activity with request code 2, so the result goes to the activity and
        // not to this fragment's onActivityResult. The slide animation applies to this transition.
        Intent intent = new Intent(requireActivity(), SettingsActivity.class);
        requireActivity().startActivityForResult(intent, 2);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
