package com.ixrovik.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import app.belredex.BelreDexImpl;
import app.sync.DataManager2;

import com.garrira.model.Alarm;
import com.garrira.model.PhysioParams;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartInhalerLog;
import com.garrira.model.SmartinhalerReminder;
import com.ixrovik.belredex.exceptions.ReminderUpdateException;
import com.ixrovik.belredex.garrira.sync.controller.SyncMedicationController;
import com.ixrovik.belredex.remote.BasicApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the SDK keeps of a sensor's replies, behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStorageTest {
    private static final String DEVICE_INFO = "<ALL_DATA><GLOB_UID>SN1</GLOB_UID><BATTLEV>80</BATTLEV>"
            + "<RTC_TIME>261214120000</RTC_TIME><START_LOGID>1</START_LOGID><END_LOGID>2</END_LOGID>"
            + "<SVER>8.6.0</SVER><NAME>Inhaler</NAME><NUM_LOGS>2</NUM_LOGS><UTC_OFFSET>0000</UTC_OFFSET>"
            + "<VOLTAGE>3000</VOLTAGE><DRUG>Med</DRUG><HVER>2</HVER><REM><SUPPORTED>1</SUPPORTED><EN>1</EN></REM>"
            + "<MODEL_NUM>NF0111</MODEL_NUM><TYPE>BLE</TYPE></ALL_DATA>";
    // A dose, then a respiration flow of 45 L/min with an exhalation flagged (flag bit 1).
    private static final String LOGS = "<LOG_DATA>"
            + "<L><I>1</I><F>0</F><V>0</V><U>1</U><T>261214100000</T></L>"
            + "<L><I>101</I><F>2</F><V>45</V><U>2</U><T>261214100005</T></L></LOG_DATA>";

    private BelreDexImpl sdk;
    private DataManager2 dataManager;

    @Before
    public void setUp() {
        sdk = SdkBehindLicence.start(RuntimeEnvironment.getApplication());
        dataManager = sdk.dataManager;
        SmartInhalerDevice connected = new SmartInhalerDevice("SN1");
        connected.address = "00:11:22:33:44:55";
        dataManager.device = connected;
        dataManager.handleResponse(DEVICE_INFO);
        dataManager.handleResponse(LOGS);
    }

    @After
    public void tearDown() {
        BasicApiService.Factory.httpClientBuilder.interceptors().clear();
    }

    @Test
    public void aSensorsRepliesComeBackAsAPairedDeviceWithItsLogs() {
        List<SmartInhalerDevice> paired = sdk.getPairedDevices();
        assertEquals(1, paired.size());
        assertEquals("SN1", paired.get(0).serialNumber);
        assertEquals("00:11:22:33:44:55", paired.get(0).address);
        assertEquals(80, paired.get(0).batteryLevel);
        // The reported model is kept under its alias.
        assertEquals("NF0109XL", paired.get(0).hardwareModel);

        List<SmartInhalerLog> logs = sdk.getAllLogsForDevice("SN1");
        assertEquals(2, logs.size());
        assertEquals(1, logs.get(0).eventId);
        assertEquals(101, logs.get(1).eventId);
        assertEquals(2, logs.get(1).logId);
    }

    @Test
    public void aRespirationFlowRecordTurnsIntoPhysiologicalParameters() {
        List<SmartInhalerLog> logs = sdk.getPhysioParamLogsForDevice("SN1", 0, 0, true);
        assertEquals(1, logs.size());
        PhysioParams[] params = logs.get(0).physioParams;
        assertEquals("Peak Inhalation", params[0].getName());
        assertEquals("45", params[0].getValue());
        assertEquals("false", params[1].getValue());
        assertEquals("true", params[2].getValue());

        Cursor stored = dataManager.stateStore.database.rawQuery("SELECT LogEventId, PhysioParamsJson FROM PhysiologicalLog", null);
        assertTrue(stored.moveToFirst());
        assertEquals(101, stored.getInt(0));
        assertTrue(stored.getString(1).contains("Exhalation Detected"));
        stored.close();
    }

    @Test
    public void reminderRulesRefuseTooManyOrRepeatedAlarms() {
        SmartinhalerReminder tooMany = new SmartinhalerReminder();
        tooMany.setSerialNumber("SN1");
        for (int i = 0; i < 5; i++) {
            tooMany.addAlarm(new Alarm(Alarm.AlarmType.WeekdayAm, 1, "0800"));
        }
        assertEquals(ReminderUpdateException.ALARMS_OVERFLOW,
                assertThrows(ReminderUpdateException.class, () -> sdk.updateReminder(tooMany)).getMessage());

        SmartinhalerReminder repeated = new SmartinhalerReminder();
        repeated.setSerialNumber("SN1");
        repeated.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm, 1, "2000"));
        repeated.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm, 2, "2100"));
        assertEquals(ReminderUpdateException.DUPLICATE_ALARMS,
                assertThrows(ReminderUpdateException.class, () -> sdk.updateReminder(repeated)).getMessage());

        SmartinhalerReminder evening = new SmartinhalerReminder();
        evening.setSerialNumber("SN1");
        evening.addAlarm(new Alarm(Alarm.AlarmType.WeekdayPm, 1, "0800"));
        assertTrue(sdk.updateReminder(evening));
        SmartinhalerReminder pending = sdk.getReminderForDevice("SN1");
        assertNotNull(pending);
        // A PM alarm given in 12-hour form is kept in 24-hour form; the other three slots are filled.
        assertEquals(4, pending.getAlarms().size());
        for (Alarm alarm : pending.getAlarms()) {
            if (alarm.getAlarmType() == Alarm.AlarmType.WeekdayPm) {
                assertEquals("2000", alarm.getAlarmTime());
            }
        }
    }

    @Test
    public void onlyUnsyncedLogsAreSentOnceAFullUploadHasSucceeded() throws Exception {
        MockWebServer server = backend();
        List<Boolean> answers = new ArrayList<>();
        SyncMedicationController controller = controllerAnswering(answers);

        server.enqueue(new MockResponse().setResponseCode(200));
        controller.sync(false, true, true, true);
        RecordedRequest first = server.takeRequest();
        assertTrue(first.getPath().endsWith("/1.1/devices/logs"));
        assertTrue(first.getBody().readUtf8().contains("\"EventId\":\"101\""));
        awaitAnswers(answers, 1);

        dataManager.handleResponse("<LOG_DATA><L><I>1</I><F>0</F><V>0</V><U>3</U><T>261214110000</T></L></LOG_DATA>");
        server.enqueue(new MockResponse().setResponseCode(200));
        controller.sync(false, true, true, true);
        String second = server.takeRequest().getBody().readUtf8();
        assertTrue(second.contains("\"LogId\":\"3\""));
        assertTrue(!second.contains("\"LogId\":\"2\""));
        awaitAnswers(answers, 2);
        server.shutdown();
    }

    @Test
    public void physiologicalLogsOnceUploadedAreMarkedSynced() throws Exception {
        // As the app's sync service asks after a sensor's sync, which stores them for upload.
        sdk.getPhysioParamLogsForDevice("SN1", 0, 0, true);
        MockWebServer server = backend();
        List<Boolean> answers = new ArrayList<>();
        server.enqueue(new MockResponse().setResponseCode(200));
        controllerAnswering(answers).sync(true, false, true, true);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("\"LogEventId\":101"));
        awaitAnswers(answers, 1);
        try (Cursor unsynced = dataManager.stateStore.database.rawQuery("SELECT id FROM PhysiologicalLog WHERE IsSync = 0", null)) {
            assertEquals(0, unsynced.getCount());
        }
        server.shutdown();
    }

    /** A backend that the SDK's uploads reach in place of its own. */
    private static MockWebServer backend() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        BasicApiService.Factory.httpClientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build())
                .build()));
        return server;
    }

    /** The SDK's upload of its logs, each answer of the backend kept in answers. */
    private static SyncMedicationController controllerAnswering(List<Boolean> answers) {
        SyncMedicationController controller = new SyncMedicationController(RuntimeEnvironment.getApplication());
        controller.setSyncCallback(new SyncMedicationController.SyncCallback() {
            public void onDeviceInfoSynced(boolean success) { }
            public void onPhysiologicalLogSynced(boolean success) { answers.add(success); }
            public void onMedicationLogSynced(boolean success) { answers.add(success); }
            public void onAdvertisementSynced(boolean success) { }
        });
        return controller;
    }

    private static void awaitAnswers(List<Boolean> answers, int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, answers.size());
        assertTrue(answers.get(count - 1));
    }
}
