/*
 * Shows the devices tab, whose single list switches between sensors and inhalers through
 * InhalerDevicePresenterManager. The fragment forwards clicks, tab changes and network state to
 * the manager. The manager calls back through the InhalerDeviceMvpView methods to show progress,
 * errors and list items. Screens opened from here are started on the host activity for
 * REQUEST_NAVIGATION, so their results reach the activity and not this fragment.
 */
package com.garrira.app.feature.inhaler.device.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.ui.view.base.BaseFragment;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoActivity;
import com.garrira.app.feature.device.pairing.SensorListActivity;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenterManager;
import com.garrira.app.feature.inhaler.device.ui.presenter.contract.InhalerDeviceMvpView;
import com.garrira.app.feature.inhaler.device.ui.view.adapter.InhalerDeviceAdapter;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The devices tab: the paired and unpaired sensors (mode 0) or, with prescription management,
 * the current and past inhalers (mode 1). Adding pairs a new sensor or sets up a new
 * prescription, depending on the list shown.
 */
public class InhalerDeviceFragment extends BaseFragment implements InhalerDeviceMvpView, InhalerDeviceAdapter.Callback {

    /**
     * Match the tab positions 0 and 1, and are the values exchanged with the presenter manager.
     */
    private static final int MODE_DEVICES = 0;
    private static final int MODE_INHALERS = 1;
    // Results go to the main screen, which shows the tab they name.
    private static final int REQUEST_NAVIGATION = 7;

    /**
     * Set in onCreate, before onCreateView uses presenterManager.
     */
    @Inject
    Analytics analytics;
    @Inject
    InhalerDevicePresenterManager presenterManager;

    /**
     * Kept so that Snackbars can attach to this view.
     */
    private View rootView;
    private RecyclerView list;
    private ProgressBar progress;
    private TextView emptyView;
    private Button pairNowButton;
    /**
     * One adapter serves both lists; setDevice and setInhalers replace the rows it shows.
     */
    private InhalerDeviceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inhaler_device, container, false);
        list = rootView.findViewById(R.id.inhaler_device_list);
        progress = rootView.findViewById(R.id.progress_bar);
        emptyView = rootView.findViewById(R.id.inhaler_device_empty);
        pairNowButton = rootView.findViewById(R.id.pair_now_button);
        FloatingActionButton addButton = rootView.findViewById(R.id.add_button);
        TabLayout tabs = rootView.findViewById(R.id.inhaler_device_tabs);

        adapter = new InhalerDeviceAdapter(this);
        // The adapter receives the manager directly as well as this fragment as its Callback.
        adapter.setPresenterManager(presenterManager);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);

        // Network state is read at click time and passed on, so the manager decides what to do
        // when the device is offline.
        pairNowButton.setOnClickListener(v -> presenterManager.setupSensor(NetworkUtil.isNetworkConnected(requireContext())));
        addButton.setOnClickListener(v -> presenterManager.addItem(NetworkUtil.isNetworkConnected(requireContext())));

        // The inhalers list only makes sense where prescriptions are managed in the app.
        tabs.setVisibility(presenterManager.supportPrescriptionManagement() ? View.VISIBLE : View.GONE);
        // Only a change of selection switches the mode; reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to devices and any other position to inhalers.
                presenterManager.changeListMode(tab.getPosition() == 0 ? MODE_DEVICES : MODE_INHALERS);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only after the views exist, because the manager calls straight back into them.
        // The list always starts in devices mode whenever the view is recreated.
        presenterManager.attach(this);
        presenterManager.changeListMode(MODE_DEVICES);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name follows the mode at resume time; switching tabs while the fragment stays
        // resumed sends no new event.
        analytics.trackScreen(requireActivity(), presenterManager.getListMode() == MODE_DEVICES ? "Devices" : "Inhalers");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the attach in onViewCreated, so the manager never calls views that no longer
        // exist.
        presenterManager.detach();
        super.onDestroyView();
    }

    @Override
    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError() {
        Snackbar.make(rootView, R.string.error_loading_devices, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showEmpty() {
        // Clears the adapter for the current mode so rows from an earlier load do not stay behind
        // the empty label.
        if (presenterManager.getListMode() == MODE_DEVICES) {
            adapter.setDevice(new ArrayList<>());
            emptyView.setText(R.string.label_no_devices);
        } else {
            adapter.setInhalers(new ArrayList<>());
            emptyView.setText(R.string.label_no_inhalers);
        }
        emptyView.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        hidePairNowButton();
    }

    @Override
    public void showNetworkError() {
        Snackbar.make(rootView, R.string.error_no_internet_connection, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDeviceListItems(List<DevicePresentationModel> devices) {
        emptyView.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        adapter.setDevice(devices);
        // After the rows are shown, the manager decides from these devices whether to call
        // showPairNowButton or hidePairNowButton.
        presenterManager.setupPairButton(devices);
    }

    @Override
    public void showInhalerListItems(List<InhalerPresentationModel> inhalers) {
        emptyView.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // The inhaler list leaves the pair button as it was.
        adapter.setInhalers(inhalers);
    }

    @Override
    public void showAddNewPrescription() {
        // No prescription id: the setup starts a new prescription.
        requireActivity().startActivityForResult(
                PrescriptionSetupActivity.getPrescriptionSetupIntent(requireContext(), 0), REQUEST_NAVIGATION);
    }

    @Override
    public void showPairNowButton() {
        pairNowButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePairNowButton() {
        pairNowButton.setVisibility(View.GONE);
    }

    @Override
    public void showPairing() {
        // FLAG_ACTIVITY_SINGLE_TOP reuses SensorListActivity if it is already on top instead of
        // stacking a second copy. Starting it through the activity routes its result to the host.
        Intent intent = new Intent(requireContext(), SensorListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        requireActivity().startActivityForResult(intent, REQUEST_NAVIGATION);
    }

    @Override
    public void onDeviceClick(String serialNumber, boolean isRegistered, String version) {
        requireActivity().startActivityForResult(
                DeviceInfoActivity.getStartIntent(requireContext(), serialNumber), REQUEST_NAVIGATION);
    }

    @Override
    public void onInhalerClick(int pos) {
        // The inhaler rows report their prescription id.
        requireActivity().startActivityForResult(
                PrescriptionSetupActivity.getPrescriptionSetupIntent(requireContext(), pos), REQUEST_NAVIGATION);
    }
}
