package com.garrira.app.feature.device.pairing;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import com.google.android.material.snackbar.Snackbar;
import com.garrira.R;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.ui.view.base.BaseActivity;

/**
 * Shown when a sensor is to be paired without a network connection: offers the network settings
 * and answers RESULT_OK once a connection is there.
 */
public class NetworkConnectivityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_network_connectivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_no_network);

        findViewById(R.id.network_settings_button).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        findViewById(R.id.network_retry_button).setOnClickListener(v -> {
            if (NetworkUtil.isNetworkConnected(this)) {
                onNetworkConnected();
            } else {
                Snackbar.make(findViewById(R.id.snackbar_anchor), R.string.error_no_internet_connection, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the settings with a connection goes straight on.
        if (NetworkUtil.isNetworkConnected(this)) {
            onNetworkConnected();
        }
    }

    private void onNetworkConnected() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
