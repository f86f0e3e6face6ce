package com.garrira.app.feature.medication.connecteddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the sensors connected to one prescription, each with its serial and the date it was
 * connected from.
 */
public class MedicationConnectedDeviceActivity extends BaseActivity implements MedicationConnectedDeviceView {

    private static final String PRESCRIPTION_ID = "prescription_id";

    @Inject
    MedicationConnectedDevicePresenter mPresenter;

    @Inject
    Analytics analytics;

    @BindView(R.id.connected_device_list)
    LinearLayout connectedDeviceList;

    @BindView(R.id.view_empty_connected_devices)
    TextView viewEmpty;

    public static Intent getConnectedDeviceIntent(Context context, int prescriptionId) {
        Intent intent = new Intent(context, MedicationConnectedDeviceActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_medication_connected_device);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.connected_devices_title);

        analytics.trackScreen(this, "Medication_Connected sensors");
        mPresenter.attachView(this);
        mPresenter.loadConnectedDevices(getIntent().getIntExtra(PRESCRIPTION_ID, 0));
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showConnectedDevices(List<PrescriptionDevice> devices) {
        connectedDeviceList.removeAllViews();
        viewEmpty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PrescriptionDevice device : devices) {
            View row = inflater.inflate(R.layout.item_connected_device, connectedDeviceList, false);
            ((TextView) row.findViewById(R.id.txt_device_serial)).setText(device.deviceSerial());
            TextView since = row.findViewById(R.id.txt_device_connected_since);
            if (device.startDateTime() != null) {
                // The start is held in seconds.
                since.setText(getString(R.string.connected_device_since,
                        new DateTime(device.startDateTime() * 1000L).toString(DateTimeFormat.forPattern("d MMM yyyy"))));
            } else {
                since.setVisibility(View.GONE);
            }
            connectedDeviceList.addView(row);
        }
    }
}
