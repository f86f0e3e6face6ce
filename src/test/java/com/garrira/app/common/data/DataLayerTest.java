package com.garrira.app.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import com.garrira.R;
import com.garrira.app.FakeAndroidKeyStore;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.network.api.BaseApi;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageRecord;
import com.garrira.app.feature.medication.common.data.network.model.MedicationUsageResponseRecord;
import com.garrira.app.feature.prescription.common.data.network.model.PrescriptionCreation;
import com.garrira.app.feature.sync.data.network.model.Log;
import com.garrira.app.feature.auth.common.domain.helper.PasswordValidator;
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper;
import com.garrira.app.injection.component.ApplicationComponent;
import com.garrira.app.feature.medication.common.data.model.MedicationLog;
import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.app.common.data.sqlite.LogSource;
import com.garrira.app.feature.sync.data.PhysiologicalDataService;
import com.garrira.app.feature.sync.data.LogDataService;

import com.ixrovik.belredex.SdkBehindLicence;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.NewPasswordModel;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordRequestModel;
import com.garrira.app.feature.auth.forgotpassword.data.network.model.PasswordVerifyCodeModel;
import com.garrira.app.feature.register.data.network.model.CreatePatientConsentPayload;
import com.garrira.app.feature.register.data.network.model.RegisterPatientPayload;
import com.garrira.app.feature.register.data.network.model.RegisterValidateResponse;

import standin.StandInServer;

/**
 * The data, network and domain layers as the application component joins them, against the
 * stand-in servers that the settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private StandInServer server;
    private ApplicationComponent component;

    @Before
    public void setUp() throws Exception {
        FakeAndroidKeyStore.install();
        server = StandInServer.start();
        server.trustGlobally();
        server.withState(state -> state.addPatientAccount("demo", "demo@example.com", "Password1", "Demo", "Patient"));
        component = SmartinhalerApplication.get(RuntimeEnvironment.getApplication()).getComponent();
        component.preferencesHelper().updateSettings("base_url", server.baseUrlSetting());
        component.preferencesHelper().updateSettings("hmp_url", server.baseUrlSetting());
        component.preferencesHelper().updateSettings("auth0_domain", server.signInDomain());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backendCallGoesToTheBaseUrlHostWithHeadersAndToken() {
        assertEquals("demo", component.authenticator().login("demo", "", "Password1"));
        String token = component.authenticator().getAccessToken();
        assertNotNull(token);

        assertEquals(1, component.baseApi().getPatients().toBlocking().first().size());

        assertEquals("Bearer " + token, server.lastRequestHeaders().getFirst("Authorization"));
        assertEquals(component.preferencesHelper().getAppInstaceId(), server.lastRequestHeaders().getFirst("ClientId"));
        assertEquals("10.6.1", server.lastRequestHeaders().getFirst("x-hailie-app-version"));
    }

    @Test
    public void doseLoggedAgainstAPrescriptionComesBackInThePatientsLogs() {
        SdkBehindLicence.start(RuntimeEnvironment.getApplication());
        component.authenticator().login("demo", "", "Password1");
        BaseApi api = component.baseApi();
        int patientId = api.getPatients().toBlocking().first().get(0).id;
        String medication = api.medicationList().toBlocking().value().get(0).name;
        int prescriptionId = Integer.parseInt(api.createPrescription(patientId,
                new PrescriptionCreation(medication, "2026-12-01")).toBlocking().value().body().getId());

        MedicationUsageRecord dose = new MedicationUsageRecord();
        dose.id = 7;
        dose.dateTimeTaken = "2026-12-10T08:30:00";
        dose.source = 2;
        List<MedicationUsageResponseRecord> answer = api.addMedicationUsage(patientId, prescriptionId, List.of(dose)).toBlocking().value();

        List<Log> logs = component.dataManager().getLogs(patientId).toBlocking().value().getLogs();
        assertEquals(1, logs.size());
        assertEquals(answer.get(0).deviceLogId, logs.get(0).getDeviceLogId());
        assertEquals(answer.get(0).serialNumber, logs.get(0).getSerialNumber());
    }

    @Test
    public void aPatientWhoRegistersWithACodeCanLogIn() {
        server.withState(state -> state.preregister("REG-42", "new@example.com", "New", "Patient"));
        RegisterUseCase register = component.registerCodeUseCase();
        RegisterValidateResponse validated = register.registerCode("REG-42", "new@example.com").toBlocking().value().body();
        if (validated.isConsentEnabled()) {
            register.createPatientConsent(new CreatePatientConsentPayload(validated.getId(), "New", "Patient", null, null, "New Patient")).toBlocking().value();
        }
        register.registerExistingUser(validated.getId(), "newpatient").toBlocking().value();
        register.registerPatient(new RegisterPatientPayload("newpatient", "Password1", validated.getId(), 0, "REG-42", null)).toBlocking().value();

        assertEquals("newpatient", component.authenticator().login("newpatient", "", "Password1"));
        assertEquals("New Patient", component.baseApi().getPatients().toBlocking().first().get(0).name);
    }

    @Test
    public void onlyTheRecoveryCodeThatWasSentLetsAPasswordBeReset() {
        BaseApi api = component.baseApi();
        api.requestForgotPassword(new PasswordRequestModel("token", "demo", "US")).toBlocking().value();
        String code = server.withState(state -> state.lastRecoveryCode("demo"));
        try {
            api.postPasswordVerifyCode(new PasswordVerifyCodeModel("token", "demo", code.equals("000000") ? "000001" : "000000")).toBlocking().value();
            fail("a code that was not sent verified");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        api.postPasswordVerifyCode(new PasswordVerifyCodeModel("token", "demo", code)).toBlocking().value();
        api.postNewPassword(new NewPasswordModel("token", "demo", "Changed22", "US")).toBlocking().value();

        assertEquals("demo", component.authenticator().login("demo", "", "Changed22"));
    }

    @Test
    public void refusedSignInIsAn401AndSendsNoToken() {
        try {
            component.authenticator().login("demo", "", "wrong-Password1");
            fail("a wrong password signed in");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        assertEquals(null, component.authenticator().getAccessToken());
    }

    @Test
    public void medicationLogsAreWrittenToTheDatabaseAndReadBack() {
        LogDataService logs = component.databaseHelper().getLogDataService();
        List<MedicationLog> written = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            written.add(MedicationLog.builder().deviceSerial("SN-100" + i).deviceLogId(40 + i)
                    .logTime(1_797_000_000 + i * 86_400).isDeleted(0).source(0)
                    .logYear(2026).logMonth(12).logDay(10 + i).logHour(8).logMinute(0).logSecond(0).build());
        }

        assertEquals(Integer.valueOf(2), logs.addLogs(written, true).toBlocking().first());

        List<MedicationLog> read = logs.getAll().toBlocking().first();
        assertEquals(2, read.size());
        List<String> serials = new ArrayList<>();
        for (MedicationLog log : read) {
            serials.add(log.deviceSerial());
        }
        assertTrue(serials.contains("SN-1000"));
        assertTrue(serials.contains("SN-1001"));
    }

    @Test
    public void aPhysiologicalLogStoredAgainIsKeptOnceUnderItsSource() {
        PhysiologicalLog log = PhysiologicalLog.builder().deviceSerial("SN-1000").deviceLogId(7).logEventId(101)
                .logTime(1_797_000_000).logSource(LogSource.API.getValue()).physiologicalData("[]").build();
        PhysiologicalDataService physiological = component.databaseHelper().getPhysiologicalDataService();
        assertEquals(Integer.valueOf(1), physiological.addLogs(List.of(log)).toBlocking().first());
        // A later sync brings it again: its key, with its source, holds it once.
        assertEquals(Integer.valueOf(0), physiological.addLogs(List.of(log)).toBlocking().first());
        try (Cursor stored = component.databaseHelper().getBriteDb().query("SELECT log_source FROM physiological_log")) {
            assertEquals(1, stored.getCount());
            assertTrue(stored.moveToFirst());
            assertEquals(LogSource.API.getValue(), stored.getInt(0));
        }
    }

    @Test
    public void regionsMapToTheirHosts() {
        String australia = RuntimeEnvironment.getApplication().getString(R.string.australia);
        assertEquals("AU", RegionServerHelper.getRegionCode(australia));
        assertEquals("US", RegionServerHelper.getRegionCode("Atlantis"));
        assertEquals(RegionServerHelper.getServerBaseUrl("AU"), RegionServerHelper.getServerBaseUrl("NZ"));
        assertNotEquals(RegionServerHelper.getServerBaseUrl("AU"), RegionServerHelper.getServerBaseUrl("UK"));

        component.baseUrlRepository().setBaseUrlByRegion("uk");
        assertEquals(RegionServerHelper.getServerBaseUrl("UK"), component.baseUrlRepository().getBaseUrl());
    }

    @Test
    public void passwordsNeedLowerUpperAndDigit() {
        assertTrue(PasswordValidator.Companion.validate("Password1"));
        assertFalse(PasswordValidator.Companion.validate("password1"));
        assertFalse(PasswordValidator.Companion.validate("PASSWORD1"));
        assertFalse(PasswordValidator.Companion.validate("Password"));
    }
}
