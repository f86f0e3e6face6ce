package com.garrira.app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrira.R;
import com.garrira.app.AppHarness;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.common.ui.view.error.ContactSupportActivity;
import com.garrira.app.feature.device.common.data.network.model.DeviceAssignment;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoActivity;
import com.garrira.app.feature.device.pairing.BluetoothConnectivityActivity;
import com.garrira.app.feature.device.pairing.SensorListActivity;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryActivity;
import com.garrira.app.feature.device.pairing.instructions.InstructionsActivity;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupActivity;
import com.garrira.app.feature.help.support.ui.view.SupportActivity;
import com.garrira.app.feature.medication.summary.MedicationActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;
import com.garrira.app.feature.sync.background.service.BelreDexService;
import com.garrira.model.SmartInhalerDevice;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixrovik.belredex.remote.BasicApiService;
import com.ixrovik.belredex.sync.SiliveUploadService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.belredex.BelreDexImpl;
import app.sync.DataManager2;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.Backend;

/**
 * The app's sensor jobs, from its launcher through its screens, against the stand-in servers,
 * behind the SDK's licence check.
 */
public class DeviceJobsTest extends JobTest {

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
        // The sync runs on in the background: the summary, which reads the sensors once, is opened
        // once it has stored the assignment.
        DataManager data = SmartinhalerApplication.get(main).getComponent().dataManager();
        AppHarness.waitFor(() -> data.getDevicesByPrescriptionId(prescriptionId).toBlocking().value().stream()
                .anyMatch(device -> "NF0023-0001234".equals(device.serialNumber())));
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent summary = AppHarness.nextStarted(MedicationActivity.class);
        Activity medication = AppHarness.launch(summary);
        medication.findViewById(R.id.row_connected_sensors).performClick();
        Activity connected = AppHarness.launch(AppHarness.nextStarted());
        AppHarness.waitFor(() -> AppHarness.texts(connected).contains("NF0023-0001234"));
        // The sensor alone: the manual log's virtual devices are not sensors.
        assertEquals(1, ((ViewGroup) connected.findViewById(R.id.connected_device_list)).getChildCount());
    }

    @Test
    public void theSensorsTabListsASyncedSensorAndOpensItsDetails() throws Exception {
        sensorSynced();
        Activity main = harness.logIn();
        harness.postPrescriptionAndSync(main);
        assignSensor(main);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_devices);
        AppHarness.waitFor(() -> AppHarness.texts(main).contains(SERIAL));
        // The list's first row is its header; the sensor's row follows, with its battery at three quarters.
        View row = ((RecyclerView) main.findViewById(R.id.inhaler_device_list)).getChildAt(1);
        assertEquals(R.drawable.ic_battery_75, shadowOf(((ImageView) row.findViewById(R.id.imgBatteryLevel)).getDrawable()).getCreatedFromResId());
        row.performClick();
        Intent details = AppHarness.nextStarted();
        assertEquals(DeviceInfoActivity.class.getName(), details.getComponent().getClassName());
        Activity info = AppHarness.launch(details);
        AppHarness.waitFor(() -> AppHarness.texts(info).containsAll(List.of(SERIAL, "8.6.0")));
    }

    @Test
    public void pairingASensorGoesThroughTheInstructionsAndDiscoveryToBonding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Activity main = harness.logIn();
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Dashboard"));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_devices);
        AppHarness.waitFor(() -> main.findViewById(R.id.add_button) != null);
        main.findViewById(R.id.add_button).performClick();
        Activity sensors = AppHarness.launch(AppHarness.nextStarted(SensorListActivity.class));
        ListView kinds = sensors.findViewById(R.id.sensor_list);
        assertEquals(sensors.getString(R.string.sensor_name_smarttouch_symbicort), kinds.getAdapter().getView(1, null, kinds)
                .<TextView>findViewById(R.id.sensor_name).getText().toString());
        kinds.performItemClick(null, 1, 1);
        Activity instructions = AppHarness.launch(AppHarness.nextStarted(InstructionsActivity.class));
        for (int step = 1; step <= 4; step++) {
            AppHarness.waitFor(() -> instructions.findViewById(R.id.instruction_next_button) != null);
            assertTrue(AppHarness.texts(instructions).contains(instructions.getString(R.string.instruction_step, step, 4)));
            instructions.findViewById(R.id.instruction_next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Bluetooth is off: the Bluetooth screen first; once the user turns it on, it answers.
        Intent askForBluetooth = AppHarness.nextStarted(BluetoothConnectivityActivity.class);
        Activity bluetooth = AppHarness.launch(askForBluetooth);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppHarness.waitFor(bluetooth::isFinishing);
        shadowOf(instructions).receiveResult(askForBluetooth, shadowOf(bluetooth).getResultCode(), shadowOf(bluetooth).getResultIntent());
        Activity setup = AppHarness.launch(AppHarness.nextStarted(DeviceSetupActivity.class));
        Intent discover = AppHarness.nextStarted(DiscoveryActivity.class);
        Activity discovery = AppHarness.launch(discover);
        // The sensor, in pairing mode, advertises; the platform's scanner reports it.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        AppHarness.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        ScanResult advertisement = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(pairingModeAdvertisement()), -50, 0);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
        }
        ListView found = discovery.findViewById(R.id.discovered_sensors);
        AppHarness.waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals(discovery.getString(R.string.label_discovered_sensor, SERIAL_ADVERTISED), found.getAdapter().getView(0, null, found)
                .<TextView>findViewById(R.id.sensor_name).getText().toString());
        found.performItemClick(null, 0, 0);
        shadowOf(setup).receiveResult(discover, shadowOf(discovery).getResultCode(), shadowOf(discovery).getResultIntent());
        // The setup asks the platform to bond with the sensor; the sensor's side goes no further here.
        AppHarness.waitFor(() -> AppHarness.texts(setup).contains(setup.getString(R.string.label_pairing_device)));
    }

    @Test
    public void aLogTheSdkHoldsReachesTheBackendAfterTheSensorsSync() throws Exception {
        int port = HttpUrl.get(harness.server.url()).port();
        Interceptor toStandIn = chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build());
        BasicApiService.Factory.httpClientBuilder.addInterceptor(toStandIn);
        try {
            sensorSynced();
            // The end of the sensor's sync: the SDK starts its upload service, which the platform runs.
            BelreDexImpl.INSTANCE.dataManager.handleResponse("<ADV_CLRF>OK</ADV_CLRF>");
            Intent upload = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(SiliveUploadService.class.getName(), upload.getComponent().getClassName());
            Robolectric.buildIntentService(SiliveUploadService.class, upload).create().handleIntent();
            AppHarness.waitFor(() -> !harness.server.withState(state -> state.logs()).isEmpty());
            Backend.Log log = harness.server.withState(state -> state.logs().get(0));
            assertEquals(SERIAL, log.serial);
            assertEquals(1, log.deviceLogId);
        } finally {
            BasicApiService.Factory.httpClientBuilder.interceptors().remove(toStandIn);
        }
    }

    @Test
    public void anErrorSettingUpAPrescriptionLeadsToTheSupportPage() throws Exception {
        Activity main = harness.logIn();
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Dashboard"));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_devices);
        AppHarness.waitFor(() -> main.findViewById(R.id.inhaler_device_tabs) != null);
        ((TabLayout) main.findViewById(R.id.inhaler_device_tabs)).getTabAt(1).select();
        // The backend is out of reach: the set-up screen cannot load the medications.
        harness.server.stop();
        main.findViewById(R.id.add_button).performClick();
        Activity setup = AppHarness.launch(AppHarness.nextStarted(PrescriptionSetupActivity.class));
        Activity contact = AppHarness.launch(AppHarness.nextStarted(ContactSupportActivity.class));
        assertTrue(setup.isFinishing());
        assertTrue(AppHarness.texts(contact).contains(contact.getString(R.string.contact_support_message)));
        contact.findViewById(R.id.button_contact_support).performClick();
        Activity support = AppHarness.launch(AppHarness.nextStarted(SupportActivity.class));
        WebView page = support.findViewById(R.id.support);
        assertEquals(support.getString(R.string.support_url), shadowOf(page).getLastLoadedUrl());
        // A link tapped in the page: the WebView asks its client, which has the page load it, once.
        String link = "https://example.com/support/contact";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tapOn(link)));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }

    /** The request that a WebView makes of a link that the user taps. */
    private static WebResourceRequest tapOn(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theBackgroundScanEndsWithTheSyncService() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The platform starts the app's sync service, which scans in the background, then ends it.
        ServiceController<BelreDexService> service = Robolectric.buildService(BelreDexService.class).create().startCommand(0, 1);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        AppHarness.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        service.destroy();
        AppHarness.waitFor(() -> shadowOf(scanner).getScanCallbacks().isEmpty());
    }

    private static final String SERIAL = "NF00230001234";
    private static final String SERIAL_ADVERTISED = "NF00230005678";

    /** What the SDK keeps of a sensor's replies in a sync: its details (battery level 3 of 5) and one dose. */
    private static void sensorSynced() {
        DataManager2 sdk = BelreDexImpl.INSTANCE.dataManager;
        SmartInhalerDevice connected = new SmartInhalerDevice(SERIAL);
        connected.address = "00:11:22:33:44:66";
        sdk.device = connected;
        sdk.handleResponse("<ALL_DATA><GLOB_UID>" + SERIAL + "</GLOB_UID><BATTLEV>3</BATTLEV>"
                + "<RTC_TIME>261214120000</RTC_TIME><START_LOGID>1</START_LOGID><END_LOGID>1</END_LOGID>"
                + "<SVER>8.6.0</SVER><NAME>Inhaler</NAME><NUM_LOGS>1</NUM_LOGS><UTC_OFFSET>0000</UTC_OFFSET>"
                + "<VOLTAGE>3000</VOLTAGE><DRUG>Med</DRUG><HVER>2</HVER><REM><SUPPORTED>1</SUPPORTED><EN>1</EN></REM>"
                + "<MODEL_NUM>NF0023</MODEL_NUM><TYPE>BLE</TYPE></ALL_DATA>");
        sdk.handleResponse("<LOG_DATA><L><I>1</I><F>0</F><V>0</V><U>1</U><T>261214100000</T></L></LOG_DATA>");
    }

    /** The sensor assigned to the patient's prescription, as the set-up screen posts it, brought in by the sync. */
    private void assignSensor(Activity main) throws Exception {
        BaseApi api = SmartinhalerApplication.get(main).getComponent().baseApi();
        int patientId = api.getPatients().toBlocking().first().get(0).id;
        int prescriptionId = harness.server.withState(state -> state.patientOf("demo").activePrescriptions().get(0).id);
        api.assignSmartinhaler(patientId, new DeviceAssignment(prescriptionId, "2026-12-01", SERIAL)).toBlocking().value();
        AppHarness.runRequestedSync();
    }

    /**
     * A sensor's advertisement in pairing mode: seven AD structures, the third holding the status
     * (2, pairing), the seventh the serial and one more byte.
     */
    private static byte[] pairingModeAdvertisement() {
        byte[][] structures = {{0x01, 0x06}, {0x0A, 0x00}, {0x30, 0x02, 0x00}, {0x31, 0x00}, {0x32, 0x00}, {0x33, 0x00},
                ("\u0009" + SERIAL_ADVERTISED + "\u0001").getBytes(StandardCharsets.US_ASCII)};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] structure : structures) {
            bytes.write(structure.length);
            bytes.write(structure, 0, structure.length);
        }
        bytes.write(0);
        return bytes.toByteArray();
    }

}
