package com.garrira.app.feature.device.pairing;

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
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.ResourceHelper;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.device.pairing.instructions.InstructionsActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;

import javax.inject.Inject;

/**
 * First step of adding a sensor: the user picks the kind of sensor; SmartTouch and SmartTurbo
 * sensors go on to the sensor type choice, the others straight to their pairing instructions.
 */
public class SensorListActivity extends BaseActivity {

    private static final int PAIRING_INITIATED = 0;

    @Inject
    Analytics analytics;

    private ListView sensorList;
    private BottomNavigationView bottomNavigationView;

    /**
     * Each sensor's name and the model number its instructions are looked up by.
     */
    private static final int[] SENSOR_NAMES = {
            R.string.sensor_name_smarttouch,
            R.string.sensor_name_smarttouch_symbicort,
            R.string.sensor_name_new_symbicort,
            R.string.sensor_name_smartturbo,
            R.string.sensor_name_smarthandy,
            R.string.sensor_name_smartdisk,
            R.string.sensor_name_ellipta,
            R.string.sensor_name_gsk_pmdi
    };
    private static final String[] SENSOR_MODEL_NUMBERS = {
            ResourceHelper.getFirstModelNumberForSmartTouch(),
            ResourceHelper.getFirstModelNumberForSmartTouchSymbicort(),
            ResourceHelper.getFirstModelNumberForNewSymbicort(),
            ResourceHelper.getFirstModelNumberForSmartTurbo(),
            ResourceHelper.getFirstModelNumberForSmartHandy(),
            ResourceHelper.getFirstModelNumberForSmartDisk(),
            ResourceHelper.getFirstModelNumberForEllipta(),
            ResourceHelper.getFirstModelNumberForNewGSK()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_sensor_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_select_sensor);
        analytics.trackScreen(this, "Select Sensor");

        sensorList = findViewById(R.id.sensor_list);
        sensorList.setAdapter(new SensorAdapter());
        sensorList.setOnItemClickListener((parent, view, position, id) -> onSensorSelected(SENSOR_MODEL_NUMBERS[position]));

        DataManager dataManager = SmartinhalerApplication.get(this).getComponent().dataManager();
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.inflateMenu(dataManager.getBottomLayoutId());
        bottomNavigationView.setSelectedItemId(R.id.action_devices);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> onMenuItemSelected(this, item));
    }

    private void onSensorSelected(String modelNumber) {
        if (modelNumber.equals(ResourceHelper.getFirstModelNumberForSmartTouch())
                || modelNumber.equals(ResourceHelper.getFirstModelNumberForSmartTurbo())) {
            startActivityForResult(SetupSmartTouchRechargableTypeActivity.getStartIntent(this, modelNumber), PAIRING_INITIATED);
        } else {
            startActivityForResult(InstructionsActivity.getStartIntent(this, modelNumber), PAIRING_INITIATED);
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAIRING_INITIATED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            finish();
        } else if (data != null && data.hasExtra("NAVI")) {
            // The pairing screens answer with the tab to show next.
            startActivity(MainActivity.navigationIntent(this, data.getIntExtra("NAVI", 33)));
            finish();
        }
    }

    // Navigation codes: 11 dashboard, 22 incentive, 33 devices, 44 adherence, 55 peak flow, 77 good habits, 88 insights
    public static boolean onMenuItemSelected(SensorListActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_dashboard:
                activity.startActivity(MainActivity.navigationIntent(activity, 11));
                break;
            case R.id.action_incentive:
                activity.startActivity(MainActivity.navigationIntent(activity, 22));
                break;
            case R.id.action_devices:
                activity.startActivity(MainActivity.navigationIntent(activity, 33));
                break;
            case R.id.action_adherence:
                activity.startActivity(MainActivity.navigationIntent(activity, 44));
                break;
            case R.id.action_peakflow:
                activity.startActivity(MainActivity.navigationIntent(activity, 55));
                break;
            case R.id.action_good_habits:
                activity.startActivity(MainActivity.navigationIntent(activity, 77));
                break;
            case R.id.action_insights:
                activity.startActivity(MainActivity.navigationIntent(activity, 88));
                break;
        }
        return false;
    }

    private class SensorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return SENSOR_MODEL_NUMBERS.length;
        }

        @Override
        public Object getItem(int position) {
            return SENSOR_MODEL_NUMBERS[position];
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
            ((ImageView) view.findViewById(R.id.sensor_image))
                    .setImageResource(Util.getDeviceIconResource(null, SENSOR_MODEL_NUMBERS[position]));
            ((TextView) view.findViewById(R.id.sensor_name)).setText(SENSOR_NAMES[position]);
            return view;
        }
    }
}
