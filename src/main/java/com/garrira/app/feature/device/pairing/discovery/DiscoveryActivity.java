package com.garrira.app.feature.device.pairing.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.control.ProgressView;
import com.garrira.app.feature.sync.data.BelreDexDataService;
import com.garrira.model.SmartInhalerDevice;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Looks for sensors in pairing mode and lets the user pick one. Answers DeviceSetupActivity with
 * RESULT_OK and the chosen sensor ("device", "serial", "model"); with 1 when none was found
 * ("nav_back_pairing" false) or the user backed out ("nav_back_pairing" true); or with
 * RESULT_CANCELED and the tab picked in the bottom navigation ("NAVI").
 */
public class DiscoveryActivity extends BaseActivity implements MvpView {

    private static final int RESULT_NOT_PAIRED = 1;

    @Inject
    DiscoveryPresenter presenter;
    @Inject
    Analytics analytics;

    private ProgressView progress;
    private TextView hint;
    private final List<SmartInhalerDevice> sensors = new ArrayList<>();
    private final SensorAdapter adapter = new SensorAdapter();
    private final CompositeSubscription subscription = new CompositeSubscription();
    private BelreDexDataService belreDexDataService;
    private boolean discovering = false;
    private boolean sensorChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_discovery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.device_setup);
        analytics.trackScreen(this, "Discovery");
        presenter.attachView(this);

        progress = findViewById(R.id.discovery_progress);
        hint = findViewById(R.id.discovery_hint);
        ListView sensorList = findViewById(R.id.discovered_sensors);
        sensorList.setAdapter(adapter);
        sensorList.setOnItemClickListener((parent, view, position, id) -> onSensorChosen(sensors.get(position)));
        findViewById(R.id.discovery_cancel_button).setOnClickListener(v -> navigateBack());

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.inflateMenu(presenter.getDataManager().getBottomLayoutId());
        bottomNavigationView.setSelectedItemId(R.id.action_devices);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);

        startDiscovery();
    }

    @Override
    protected void onDestroy() {
        subscription.clear();
        // A chosen sensor is paired next, which ends the scan itself.
        if (discovering && !sensorChosen) {
            belreDexDataService.cancelDiscovery();
            belreDexDataService.listen();
        }
        presenter.detachView();
        super.onDestroy();
    }

    private void startDiscovery() {
        progress.setCurrentAction(getString(R.string.label_finding_device));
        progress.setProgress(-1);
        progress.setAnimationImage(R.drawable.ic_discovering);
        progress.animateProgressImage(true);
        hint.setText(R.string.label_discovery_hint);

        belreDexDataService = presenter.getDataManager().getBelreDexDataService();
        subscription.add(belreDexDataService.getScanCompleteObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> onScanComplete(), DiscoveryPresenter::logDiscoveryError));
        subscription.add(belreDexDataService.getDeviceDiscoveredObservable()
                .doOnSubscribe(this::discover)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSensorFound, this::onDiscoveryFailed));
    }

    private void discover() {
        belreDexDataService.cancelListen();
        belreDexDataService.discover();
        discovering = true;
    }

    private void onSensorFound(SmartInhalerDevice device) {
        for (SmartInhalerDevice sensor : sensors) {
            if (sensor.serialNumber.equals(device.serialNumber)) {
                return;
            }
        }
        sensors.add(device);
        adapter.notifyDataSetChanged();
        hint.setText(R.string.label_select_sensor);
    }

    private void onScanComplete() {
        progress.animateProgressImage(false);
        if (sensors.isEmpty()) {
            showNoSensorsFound();
        }
    }

    private void onDiscoveryFailed(Throwable throwable) {
        DiscoveryPresenter.logDiscoveryError(throwable);
        showNoSensorsFound();
    }

    private void showNoSensorsFound() {
        Intent intent = new Intent();
        intent.putExtra("nav_back_pairing", false);
        setResult(RESULT_NOT_PAIRED, intent);
        finish();
    }

    private void navigateBack() {
        Intent intent = new Intent();
        intent.putExtra("nav_back_pairing", true);
        setResult(RESULT_NOT_PAIRED, intent);
        finish();
    }

    private void onSensorChosen(SmartInhalerDevice device) {
        sensorChosen = true;
        Intent intent = new Intent();
        intent.putExtra("device", device.bluetoothDevice);
        intent.putExtra("serial", device.serialNumber);
        intent.putExtra("model", device.hardwareModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Navigation codes: 11 dashboard, 22 incentive, 33 devices, 44 adherence, 55 peak flow, 77 good habits, 88 insights
    private boolean onNavigationItemSelected(MenuItem item) {
        int navigationCode;
        switch (item.getItemId()) {
            case R.id.action_dashboard:
                navigationCode = 11;
                break;
            case R.id.action_incentive:
                navigationCode = 22;
                break;
            case R.id.action_adherence:
                navigationCode = 44;
                break;
            case R.id.action_peakflow:
                navigationCode = 55;
                break;
            case R.id.action_good_habits:
                navigationCode = 77;
                break;
            case R.id.action_insights:
                navigationCode = 88;
                break;
            default:
                navigationCode = 33;
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("NAVI", navigationCode);
        setResult(RESULT_CANCELED, intent);
        finish();
        return false;
    }

    private class SensorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sensors.size();
        }

        @Override
        public Object getItem(int position) {
            return sensors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sensor, parent, false);
            }
            SmartInhalerDevice sensor = sensors.get(position);
            ((ImageView) view.findViewById(R.id.sensor_image))
                    .setImageResource(Util.getDeviceIconResource(sensor.deviceName, sensor.hardwareModel));
            ((TextView) view.findViewById(R.id.sensor_name))
                    .setText(getString(R.string.label_discovered_sensor, sensor.serialNumber));
            return view;
        }
    }
}
