package com.garrira.app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garrira.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.app.AppHarness;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.ui.view.result.SuccessMessageActivity;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.medication.summary.MedicationActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserCredentialActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserDetailActivity;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity;
import com.garrira.app.feature.settings.changepassword.ChangePasswordSuccessfulActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.textfield.TextInputLayout;


import app.belredex.BelreDexImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The app's jobs run from its launcher, through its screens, against the stand-in servers, behind
 * the SDK's licence check.
 */
public class JobsTest extends JobTest {

    /** Types a code into its cells, a character each. */
    private static void typeCode(Activity screen, String code, int... cells) {
        for (int i = 0; i < cells.length; i++) {
            ((EditText) screen.findViewById(cells[i])).setText(code.substring(i, i + 1));
        }
    }

    /** From the launcher through onboarding's sign up to the registration, the code typed in. */
    private Activity openRegistrationWithCode(String code) throws Exception {
        Activity onboarding = harness.start();
        onboarding.findViewById(R.id.onboarding_sign_up).performClick();
        Activity register = AppHarness.launch(AppHarness.nextStarted());
        typeCode(register, code, R.id.reg_code_1, R.id.reg_code_2, R.id.reg_code_3, R.id.reg_code_4, R.id.reg_code_5, R.id.reg_code_6);
        return register;
    }

    /** From settings to the change password form, filled in and submitted. */
    private Activity changePassword(String current, String changed) throws Exception {
        Activity settings = harness.openSettings();
        settings.findViewById(R.id.buttonChangePassword).performClick();
        Activity change = AppHarness.launch(AppHarness.nextStarted());
        ((TextInputLayout) change.findViewById(R.id.txtCurrentPassword)).getEditText().setText(current);
        ((TextInputLayout) change.findViewById(R.id.txtNewPassword)).getEditText().setText(changed);
        ((TextInputLayout) change.findViewById(R.id.txtConfirmPassword)).getEditText().setText(changed);
        // What the form's button calls (android:onClick).
        ((ChangePasswordActivity) change).onSubmit(null);
        return change;
    }

    @Test
    public void withNoAccountTheLauncherGoesOnToOnboarding() throws Exception {
        Activity onboarding = harness.start();
        assertTrue(onboarding instanceof OnboardingActivity);
        assertTrue(AppHarness.texts(onboarding).contains("Log in"));
    }

    @Test
    public void logInWithUserNameAndPasswordOpensTheMainScreen() throws Exception {
        Activity main = harness.logIn();
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains("Dashboard"));
        assertFalse(AppHarness.texts(main).contains(main.getString(R.string.sync_failed)));
        // A later start shows the tabs at once, with no sync run.
        Activity again = harness.start();
        assertTrue(again instanceof MainActivity);
        AppHarness.waitFor(() -> AppHarness.texts(again).contains("Dashboard"));
    }

    @Test
    public void aPatientRegistersWithACodeDetailsAndCredentialsThenLogsIn() throws Exception {
        // An Australian registration code.
        harness.server.withState(state -> state.preregister("02AB34", "new@example.com", "New", "Patient"));
        Activity register = openRegistrationWithCode("02AB34");
        ((EditText) register.findViewById(R.id.email_phone)).setText("new@example.com");
        register.findViewById(R.id.confirm).performClick();
        Activity details = AppHarness.launch(AppHarness.nextStarted(RegisterUserDetailActivity.class));
        // The age is required: without it the screen says so; then it is picked from its sheet.
        details.findViewById(R.id.btn_next).performClick();
        AppHarness.waitFor(() -> AppHarness.texts(details).contains("Please select your age"));
        pick(details, R.id.txt_date_of_birth, 46);
        pick(details, R.id.txt_gender, 1);
        pick(details, R.id.txt_ethnicity, 2);
        assertEquals("Female", ((TextView) details.findViewById(R.id.txt_gender)).getText().toString());
        assertEquals("Hispanic", ((TextView) details.findViewById(R.id.txt_ethnicity)).getText().toString());
        details.findViewById(R.id.btn_next).performClick();
        Activity credentials = AppHarness.launch(AppHarness.nextStarted(RegisterUserCredentialActivity.class));
        ((EditText) credentials.findViewById(R.id.txt_username)).setText("newpatient");
        ((EditText) credentials.findViewById(R.id.txt_password)).setText("Str0ng#Pass");
        ((EditText) credentials.findViewById(R.id.txt_confirm_password)).setText("Str0ng#Pass");
        credentials.findViewById(R.id.btn_next).performClick();
        Intent created = AppHarness.nextStarted(SuccessMessageActivity.class);
        Activity done = AppHarness.launch(created);
        assertTrue(AppHarness.texts(done).contains(done.getString(R.string.account_created)));
        assertEquals("newpatient", SmartinhalerApplication.get(done).getComponent().authenticator().login("newpatient", "", "Str0ng#Pass"));
        // What the patient picked is what the backend holds.
        Map<String, Object> demographics = harness.server.withState(state -> state.patientOf("newpatient").demographics);
        assertEquals("Female", ((Map<?, ?>) demographics.get("Gender")).get("Value"));
        assertEquals("Hispanic", ((Map<?, ?>) demographics.get("Ethnicity")).get("Value"));
        // Back from the account-created screen: the login, in the code's region.
        shadowOf(credentials).receiveResult(created, Activity.RESULT_OK, null);
        Activity login = AppHarness.launch(AppHarness.nextStarted(LoginActivity.class));
        assertEquals(login.getString(R.string.australia), ((Spinner) login.findViewById(R.id.sp_region)).getSelectedItem());
    }

    /** Picks the option at this position on the sheet that the registration field opens. */
    private static void pick(Activity details, int field, int position) throws Exception {
        details.findViewById(field).performClick();
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.selector)).setValue(position);
        sheet.findViewById(R.id.done).performClick();
        AppHarness.waitFor(() -> ((TextView) details.findViewById(field)).getText().length() > 0);
    }

    @Test
    public void theDashboardListsThePatientsPrescriptions() throws Exception {
        harness.postPrescriptionAndSync(harness.logIn());
    }

    @Test
    public void theTabThatTheScreenOpensOnGivesWayToTheUsersChoiceAcrossSyncs() throws Exception {
        harness.logIn();
        AppHarness.runRequestedSync();
        Activity main = AppHarness.launch(MainActivity.navigationIntent(RuntimeEnvironment.getApplication(), 33));
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        AppHarness.waitFor(() -> tabs.getSelectedItemId() == R.id.action_devices);
        tabs.setSelectedItemId(R.id.action_dashboard);
        // The next sync reloads the tabs.
        MenuItem shown = tabs.getMenu().getItem(0);
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> tabs.getMenu().getItem(0) != shown);
        assertEquals(R.id.action_dashboard, tabs.getSelectedItemId());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        Activity settings = harness.openSettings();
        settings.findViewById(R.id.viewAbout).performClick();
        Activity about = AppHarness.launch(AppHarness.nextStarted());
        AppHarness.waitFor(() -> AppHarness.texts(about).stream().anyMatch(text -> text.startsWith("Version 10.6.1")));
    }

    @Test
    public void loggingOutFromSettingsGoesBackToOnboarding() throws Exception {
        harness.server.withState(state -> state.addPatientAccount("second", "second@example.com", "Password2", "Second", "Patient"));
        Activity settings = harness.openSettings();
        settings.findViewById(R.id.buttonLogout).performClick();
        // Yes to logging out; the settings close once the logout is done.
        AppHarness.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            return settings.isFinishing();
        });
        // Back on the main screen, which finds no signed-in account.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity onboarding = AppHarness.launch(AppHarness.nextStarted(OnboardingActivity.class));
        // The next user's main screen asks for its first sync, and shows their medication after it.
        onboarding.findViewById(R.id.onboarding_login).performClick();
        AppHarness.syncsAskedFor();
        Activity secondMain = AppHarness.launch(AppHarness.logInOn(AppHarness.launch(AppHarness.nextStarted()), "second", "Password2"));
        assertEquals(1, AppHarness.syncsAskedFor());
        // The login sets the SDK's region again after the logout cleared the app settings.
        assertEquals("US", BelreDexImpl.INSTANCE.getCurrentRegion().getRegionCode());
        harness.postPrescriptionAndSync(secondMain);
        assertTrue(AppHarness.texts(secondMain).contains("Usage"));
    }

    @Test
    public void aPasswordIsResetWithTheCodeThatWasSentThenLogsIn() throws Exception {
        Activity login = harness.openLogin();
        login.findViewById(R.id.btnPasswordReset).performClick();
        AppHarness.waitFor(() -> login.findViewById(R.id.txt_email_phone) != null);
        ((EditText) login.findViewById(R.id.txt_email_phone)).setText("demo@example.com");
        login.findViewById(R.id.btnSend).performClick();
        AppHarness.waitFor(() -> login.findViewById(R.id.code_1) != null
                && harness.server.withState(state -> state.lastRecoveryCode("demo")) != null);
        String code = harness.server.withState(state -> state.lastRecoveryCode("demo"));
        typeCode(login, code, R.id.code_1, R.id.code_2, R.id.code_3, R.id.code_4, R.id.code_5, R.id.code_6);
        login.findViewById(R.id.btn_next).performClick();
        AppHarness.waitFor(() -> login.findViewById(R.id.txt_new_password) != null);
        ((EditText) login.findViewById(R.id.txt_new_password)).setText("Changed22");
        ((EditText) login.findViewById(R.id.txt_confirm_password)).setText("Changed22");
        login.findViewById(R.id.btn_create_password).performClick();
        // The success screen replaces the new password's form; the new password then signs in.
        AppHarness.waitFor(() -> login.findViewById(R.id.txt_new_password) == null);
        assertEquals("demo", SmartinhalerApplication.get(login).getComponent().authenticator().login("demo", "", "Changed22"));
    }

    @Test
    public void theUsageTabShowsTheChartForAPeriodAndMovesBetweenPeriods() throws Exception {
        Activity main = harness.logIn();
        // Two medications.
        harness.postPrescriptionAndSync(main, 0);
        harness.postPrescriptionAndSync(main, 1);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_adherence);
        AppHarness.waitFor(() -> main.findViewById(R.id.txt_current_date) != null
                && ((TextView) main.findViewById(R.id.txt_current_date)).getText().length() > 0);
        // Each medication's bars, once, inside the chart's axis.
        CombinedChart chart = main.findViewById(R.id.usage_chart);
        AppHarness.waitFor(() -> chart.getData() != null && chart.getData().getBarData() != null
                && chart.getData().getBarData().getDataSetCount() > 1);
        assertEquals(2, chart.getData().getBarData().getDataSetCount());
        for (IDataSet<?> bars : chart.getData().getBarData().getDataSets()) {
            for (int i = 0; i < bars.getEntryCount(); i++) {
                float x = bars.getEntryForIndex(i).getX();
                assertTrue(x > chart.getXAxis().getAxisMinimum() && x < chart.getXAxis().getAxisMaximum());
            }
        }
        String period = ((TextView) main.findViewById(R.id.txt_current_date)).getText().toString();
        main.findViewById(R.id.btn_previous_date).performClick();
        AppHarness.waitFor(() -> !period.equals(((TextView) main.findViewById(R.id.txt_current_date)).getText().toString()));
    }

    @Test
    public void aForgottenUserNameIsSentToTheAccountsEmail() throws Exception {
        Activity login = harness.openLogin();
        login.findViewById(R.id.btnUserNameForget).performClick();
        AppHarness.waitFor(() -> login.findViewById(R.id.txt_email_phone) != null);
        ((EditText) login.findViewById(R.id.txt_email_phone)).setText("demo@example.com");
        login.findViewById(R.id.btnSend).performClick();
        AppHarness.waitFor(() -> login.findViewById(R.id.btnContinueLogin) != null);
        assertEquals("demo", harness.server.withState(state -> state.lastUsernameReminder("demo@example.com")));
    }

    @Test
    public void aPrescriptionOnTheDashboardOpensItsSummary() throws Exception {
        Activity main = harness.logIn();
        String medication = harness.postPrescriptionAndSync(main);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent summary = AppHarness.nextStarted(MedicationActivity.class);
        Activity medicationSummary = AppHarness.launch(summary);
        AppHarness.waitFor(() -> AppHarness.texts(medicationSummary).contains(medication));
    }

    @Test
    public void thePasswordIsChangedFromSettings() throws Exception {
        Activity change = changePassword("Password1", "Changed#Pass22");
        AppHarness.nextStarted(ChangePasswordSuccessfulActivity.class);
        assertEquals("demo", SmartinhalerApplication.get(change).getComponent().authenticator().login("demo", "", "Changed#Pass22"));
    }

    @Test
    public void aLoginWithNoPasswordSaysWhatIsMissing() throws Exception {
        Activity login = harness.openLogin();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("demo");
        login.findViewById(R.id.btnLogIn).performClick();
        String missing = login.getString(R.string.error_missing_username_password);
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(missing));
    }

    @Test
    public void aRegistrationCodeWithNoEmailSaysTheEmailIsMissing() throws Exception {
        Activity register = openRegistrationWithCode("01AB34");
        register.findViewById(R.id.confirm).performClick();
        String missing = register.getString(R.string.error_empty_register_emailOrPhone);
        AppHarness.waitFor(() -> AppHarness.texts(register).contains(missing));
    }

    @Test
    public void aPasswordResetWithNoEmailSaysTheEmailIsMissing() throws Exception {
        Activity login = harness.openLogin();
        login.findViewById(R.id.btnPasswordReset).performClick();
        AppHarness.waitFor(() -> login.findViewById(R.id.btnSend) != null);
        login.findViewById(R.id.btnSend).performClick();
        String missing = login.getString(R.string.error_empty_register_emailOrPhone);
        AppHarness.waitFor(() -> AppHarness.texts(login).contains(missing));
    }

    @Test
    public void aPasswordChangeWithNoCurrentPasswordSaysItIsMissing() throws Exception {
        Activity change = changePassword("", "Changed#Pass22");
        assertEquals(change.getString(R.string.error_current_password_cannot_be_empty),
                String.valueOf(((TextInputLayout) change.findViewById(R.id.txtCurrentPassword)).getError()));
    }
}
