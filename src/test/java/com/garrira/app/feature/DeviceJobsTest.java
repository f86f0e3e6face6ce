package com.garrira.app.feature;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garrira.R;
import com.garrira.app.AppHarness;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.feature.device.common.data.network.model.DeviceAssignment;
import com.garrira.app.feature.medication.summary.MedicationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's sensor jobs, from its launcher through its screens, against the stand-in servers,
 * behind the SDK's licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new AppHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void aMedicationsSummaryListsTheSensorsConnectedToIt() throws Exception {
        Activity main = harness.logIn();
        harness.postPrescriptionAndSync(main);
        // The sensor that the set-up screen assigns to the prescription, as it posts it.
        BaseApi api = SmartinhalerApplication.get(main).getComponent().baseApi();
        int patientId = api.getPatients().toBlocking().first().get(0).id;
        int prescriptionId = harness.server.withState(state -> state.patientOf("demo").activePrescriptions().get(0).id);
        api.assignSmartinhaler(patientId, new DeviceAssignment(prescriptionId, "2026-12-01", "NF0023-0001234")).toBlocking().value();
        AppHarness.runRequestedSync();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent summary;
        do {
            summary = AppHarness.nextStarted();
        } while (!summary.getComponent().getClassName().equals(MedicationActivity.class.getName()));
        Activity medication = AppHarness.launch(summary);
        medication.findViewById(R.id.row_connected_sensors).performClick();
        Activity connected = AppHarness.launch(AppHarness.nextStarted());
        AppHarness.waitFor(() -> AppHarness.texts(connected).contains("NF0023-0001234"));
    }
}
