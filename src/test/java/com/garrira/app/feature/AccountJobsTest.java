/*
 * Drives account screens the way a user would, through a harness field inherited from JobTest
 * whose server, logIn, openLogin, openSettings and start calls set up each case. Screens are
 * reached by taking intents from AppHarness.nextStarted and launching them with AppHarness.launch.
 * Posted work is flushed by idling the main looper, and asynchronous results are polled with
 * AppHarness.waitFor. Dialogs are taken from ShadowDialog.getLatestDialog, so each step assumes
 * the newest dialog is the one it expects.
 */
package com.garrira.app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.garrira.R;
import com.garrira.app.AppHarness;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.login.ui.view.LoginActivity;
import com.garrira.app.feature.settings.settings.SettingsActivity;
import com.garrira.app.feature.auth.groupcode.ui.view.GroupCodeActivity;
import com.garrira.app.feature.auth.legal.domain.usecase.contract.LastSeenEulaUseCase;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.register.ui.view.RegisterConsentActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserCredentialActivity;
import com.garrira.app.feature.register.ui.view.RegisterUserDetailActivity;
import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.RedirectActivity;
import com.garrira.app.feature.register.ui.view.screen.PatientConsentJavaScriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import standin.Backend;

/**
 * The account jobs (links, group code, terms, region, accounts, biometric and social sign-in) run
 * through their screens against the stand-in servers, behind the SDK's licence check.
 */
public class AccountJobsTest extends JobTest {

    @Test
    public void aSetPasswordLinkSetsTheNewPassword() throws Exception {
        // The reset is requested through the use case rather than a screen, so the server issues a
        // real token for the link to carry.
        SmartinhalerApplication.get(RuntimeEnvironment.getApplication()).getComponent().ResetPasswordUseCase()
                .resetPassword("demo@example.com").toBlocking().value();
        // withState returns the lambda's value: the token the server recorded for this account.
        String token = harness.server.withState(state -> state.lastPasswordResetToken("demo@example.com"));
        // openLink resolves the URI through the manifest's intent filters, so this also checks
        // that the set-password link reaches an activity.
        Activity setPassword = openLink("hailie://setpassword?region=US&email=demo@example.com&token=" + token);
        assertTrue(AppHarness.texts(setPassword).contains("demo@example.com"));
        ((EditText) setPassword.findViewById(R.id.txt_password)).setText("Tulip#Harbour77");
        click(setPassword, R.id.btn_submit);
        // The submit completes asynchronously; the wait ends once any dialog is showing, which the
        // next step treats as the licence agreement.
        AppHarness.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        // A new account on this device: the licence agreement, accepted, then the main screen.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Logging in with the new password through the authenticator shows that the server stored
        // it.
        assertEquals("demo", SmartinhalerApplication.get(setPassword).getComponent().authenticator().login("demo", "", "Tulip#Harbour77"));
    }

    @Test
    public void aSetPasswordLinkUsedAlreadyShowsTheError() throws Exception {
        // No reset is requested first, so this link's token is not one the server just issued, and
        // the screen must show the set-password error.
        Activity setPassword = openLink("hailie://setpassword?region=US&email=demo@example.com&token=used");
        ((EditText) setPassword.findViewById(R.id.txt_password)).setText("Tulip#Harbour77");
        click(setPassword, R.id.btn_submit);
        AppHarness.waitFor(() -> AppHarness.texts(setPassword).contains(setPassword.getString(R.string.error_set_password)));
    }

    @Test
    public void theProgramCodeTurnsOnTheSecondaryConfig() throws Exception {
        Activity groupCode = AppHarness.launch(GroupCodeActivity.getGroupCodeActivityIntent(RuntimeEnvironment.getApplication(), null));
        // 0007 is a code this server accepts; the next test uses 1234, which it refuses.
        enterProgramCode(groupCode, "0007");
        click(groupCode, R.id.group_join_button);
        // A successful join finishes the screen with RESULT_OK and stores the secondary config
        // flag; it does not start another screen.
        assertTrue(groupCode.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(groupCode).getResultCode());
        assertTrue(SmartinhalerApplication.get(groupCode).getComponent().dataManager().isSecondaryConfigEnabled());
    }

    @Test
    public void aWrongProgramCodeShowsTheError() throws Exception {
        Activity groupCode = AppHarness.launch(GroupCodeActivity.getGroupCodeActivityIntent(RuntimeEnvironment.getApplication(), null));
        enterProgramCode(groupCode, "1234");
        click(groupCode, R.id.group_join_button);
        // A refused code leaves the screen open, with the error text among its views.
        assertTrue(AppHarness.texts(groupCode).contains(groupCode.getString(R.string.error_invalid_group_code)));
    }

    @Test
    public void aNewLicenceAgreementIsAcceptedOnTheMainScreen() throws Exception {
        Activity main = harness.logIn();
        LastSeenEulaUseCase eula = SmartinhalerApplication.get(main).getComponent().lastSeenEulaUseCase();
        // Storing agreement number 5 makes the next main screen ask again; accepting stores 6, so
        // 6 is the current number here.
        eula.setLastSeenEula("5");
        Activity again = AppHarness.launch(MainActivity.getStartIntent(main, false));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains(again.getString(R.string.new_eula_message)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive click posts its work, so the looper is idled before the stored number is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", eula.getLastSeenEula());
    }

    @Test
    public void theRegionChosenAtLoginIsKept() throws Exception {
        Activity login = harness.openLogin();
        Spinner regions = login.findViewById(R.id.sp_region);
        // The region is matched on the spinner's displayed text rather than a position, so a
        // reordered list still selects the UK entry.
        for (int i = 0; i < regions.getCount(); i++) {
            if (regions.getItemAtPosition(i).equals(login.getString(R.string.united_kingdom))) {
                regions.setSelection(i);
            }
        }
        assertEquals(MainActivity.class.getName(), AppHarness.logInOn(login, "demo", "Password1").getComponent().getClassName());
        assertEquals("UK", SmartinhalerApplication.get(login).getComponent().changeRegionUseCase().getRegion());
    }

    @Test
    public void loggingOutOfASecondAccountSwitchesBackToTheFirst() throws Exception {
        harness.server.withState(state -> state.addPatientAccount("second", "second@example.com", "Password2", "Second", "Patient"));
        Activity main = harness.logIn();
        Activity login = AppHarness.launch(LoginActivity.getIntent(main, "US"));
        // What the first main screen opened (its new features) is left aside.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // logInOn returns the intent that the login started, which must name the main screen for
        // the second account.
        Intent next = AppHarness.logInOn(login, "second", "Password2");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DataManager accounts = SmartinhalerApplication.get(main).getComponent().dataManager();
        assertEquals("second", accounts.getActiveAccount().toBlocking().value().username());
        // From the second account's settings, logging out goes back to the first.
        Activity secondMain = AppHarness.launch(next);
        // runRequestedSync performs the sync the main screen asked for; the wait then polls until
        // the dashboard text appears.
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(secondMain).contains("Dashboard"));
        // clickMenuItem selects the settings item directly, without opening the toolbar's
        // overflow.
        shadowOf(secondMain).clickMenuItem(R.id.action_settings);
        Activity settings = AppHarness.launch(AppHarness.nextStarted(SettingsActivity.class));
        click(settings, R.id.buttonLogout);
        // The logout asks for confirmation; the wait also rejects a dialog that exists but is not
        // showing yet.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity firstMain = AppHarness.launch(AppHarness.nextStarted(MainActivity.class));
        assertEquals("demo", accounts.getActiveAccount().toBlocking().value().username());
        // The first account's stored credentials sign its requests and next sync in: a
        // prescription posted with them is synced onto its dashboard, and it stays signed in.
        harness.postPrescriptionAndSync(firstMain);
        // The account is read again after the sync, so this checks that the sync left the first
        // account active.
        assertEquals("demo", accounts.getActiveAccount().toBlocking().value().username());
    }

    @Test
    public void switchAccountAddsAnAccountThenSwitchesBackToTheFirst() throws Exception {
        harness.server.withState(state -> state.addPatientAccount("second", "second@example.com", "Password2", "Second", "Patient"));
        Activity main = harness.logIn();
        // The first account's medication name is kept so it can be found on the dashboard after
        // switching back.
        String medication = harness.postPrescriptionAndSync(main);
        DataManager accounts = SmartinhalerApplication.get(main).getComponent().dataManager();
        // "Add account" opens the login, whose login makes the new account the active one.
        pickAccount(main, "Add account");
        Activity login = AppHarness.launch(AppHarness.nextStarted(LoginActivity.class));
        // The second main screen is built from the login's intent and kept in a controller, so the
        // test can later see when the activity is recreated.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class,
                AppHarness.logInOn(login, "second", "Password2")).setup();
        // The switch cleared the first account's data before the new account's first sync.
        assertTrue(accounts.getPrescriptionPresentationModels().toBlocking().first().isEmpty());
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(second.get()).contains("Dashboard"));
        assertEquals("second", accounts.getActiveAccount().toBlocking().value().username());
        // The first account is listed; picking it makes it active, and the screen starts again,
        // asks for a sync and shows the first account's medication after it.
        Activity before = second.get();
        // Called here only to discard the syncs asked for so far, so the later count of one
        // belongs to the switch alone.
        AppHarness.syncsAskedFor();
        pickAccount(before, "demo");
        // Picking an account recreates the activity, so the controller hands out a new instance;
        // the wait polls until it differs from the saved one.
        AppHarness.waitFor(() -> second.get() != before);
        assertEquals("demo", accounts.getActiveAccount().toBlocking().value().username());
        assertEquals(1, AppHarness.syncsAskedFor());
        AppHarness.runRequestedSync();
        AppHarness.waitFor(() -> AppHarness.texts(second.get()).contains(medication));
    }

    /** Takes "Switch account" from the main screen's menu, then the row that shows this text. */
    private static void pickAccount(Activity main, String row) throws Exception {
        // The item is found by its title, not an id; with no item titled Switch account,
        // switchAccount stays null and getItemId throws NullPointerException.
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        MenuItem switchAccount = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals("Switch account")) {
                switchAccount = menu.getItem(i);
            }
        }
        menu.performIdentifierAction(switchAccount.getItemId(), 0);
        // One-element arrays let the waitFor lambda, which can capture only effectively final
        // locals, pass the list and the matched row back out.
        ListView[] rows = new ListView[1];
        int[] position = {-1};
        AppHarness.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog) {
                rows[0] = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                // Only the list's current child views are searched, so the row must already be
                // laid out; if several rows match, the last one wins.
                for (int i = 0; i < rows[0].getChildCount(); i++) {
                    if (AppHarness.texts(rows[0].getChildAt(i)).contains(row)) {
                        position[0] = i;
                    }
                }
            }
            return position[0] >= 0;
        });
        // performItemClick takes the view, its position and an id; the position is passed as the
        // id as well.
        rows[0].performItemClick(rows[0].getChildAt(position[0]), position[0], position[0]);
    }

    @Test
    public void aLoginKeptForBiometricLoginSignsInWithTheFingerprint() throws Exception {
        // The shadow biometric manager reports that strong biometric authentication is available,
        // so the app's capability check passes.
        ShadowBiometricManager biometrics = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Activity login = harness.openLogin();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("demo");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("Password1");
        click(login, R.id.btnLogIn);
        // Yes to biometric login next time.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // The next login: the fingerprint gives the stored user name and password.
        Activity again = AppHarness.launch(LoginActivity.getIntent(login, ""));
        // On the second login the biometric button is visible, after the first login was kept for
        // biometric use.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btnLogInBiometric).getVisibility());
        click(again, R.id.btnLogInBiometric);
        fingerprintAccepted(again);
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // The user name field was filled from what the accepted fingerprint unlocked.
        assertEquals("demo", ((EditText) again.findViewById(R.id.txtEmail)).getText().toString());
    }

    @Test
    public void theLiteSettingsShowTheAcceptedTermsAndPrivacy() throws Exception {
        // Removing the Standard feature from the patient's group makes the settings screen the
        // lite one.
        harness.server.withState(state -> state.patientOf("demo").group.features.remove("Standard"));
        Activity settings = harness.openSettings();
        // The preference fragment sits in android.R.id.content, and the privacy preference is
        // looked up with its title string as the key.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) ((FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference(settings.getString(R.string.privacy_consent_title)).performClick();
        Activity legal = AppHarness.launch(AppHarness.nextStarted());
        assertTrue(AppHarness.texts(legal).contains(legal.getString(R.string.legal_accepted_description)));
        assertTrue(((CheckBox) legal.findViewById(R.id.check_box_terms)).isChecked());
        // The terms first, then the privacy policy: pages that the app holds.
        assertShowsPage(legal, "Terms of use");
        click(legal, R.id.text_legal_accept_privacy);
        assertShowsPage(legal, "Privacy policy");
    }

    /** The legal screen shows an asset page of the app with this title. */
    private static void assertShowsPage(Activity legal, String title) throws Exception {
        // getLastLoadedUrl gives the URL last passed to the WebView; the assertion message is the
        // URL itself, so a failure shows where the WebView pointed.
        String url = shadowOf((WebView) legal.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream page = legal.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
        }
    }

    @Test
    public void aPatientSignsTheConsentThenGoesOnToTheirDetails() throws Exception {
        Backend.Preregistration preregistration = harness.server.withState(state -> state.preregister("01CD56", "casey@example.com", "Casey", "Patient"));
        // The preregistration that withState returned is the server's own object, so setting its
        // flag changes what the server answers.
        harness.server.withState(state -> preregistration.consentRequired = true);
        Intent consent = registerWithCode("01CD56", "casey@example.com");
        assertEquals(RegisterConsentActivity.class.getName(), consent.getComponent().getClassName());
        // Frames run only as the clock moves on, so that the screen's spinning progress lets the looper idle.
        ShadowChoreographer.setPaused(true);
        Activity screen = AppHarness.launch(consent);
        WebView[] page = new WebView[1];
        // The WebView is found by a recursive search from the decor view, and the page array
        // carries it out of the lambda.
        AppHarness.waitFor(() -> (page[0] = findWebView(screen.getWindow().getDecorView())) != null);
        ShadowWebView browser = shadowOf(page[0]);
        assertTrue(browser.getLastLoadedUrl().contains("firstname=Casey&lastname=Patient"));
        // onPageFinished is called by hand because the shadow WebView loads nothing, so it never
        // finishes a page.
        browser.getWebViewClient().onPageFinished(page[0], browser.getLastLoadedUrl());
        // The page's form hands its signed consent to the bridge it was given.
        ((PatientConsentJavaScriptInterface) browser.getJavascriptInterface("Android")).processData("{\"preregistrationId\":\""
                + preregistration.id + "\",\"firstName\":\"Casey\",\"lastName\":\"Patient\",\"signature\":\"Casey Patient\"}");
        // After processData, the next started screen is the register detail screen, and the server
        // holds the signature under the Signature key.
        assertEquals(RegisterUserDetailActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals("Casey Patient", harness.server.withState(state -> preregistration.consent.get("Signature")));
    }

    @Test
    public void aGoogleSignInThroughTheBrowserOpensTheMainScreen() throws Exception {
        harness.server.withState(state -> state.stageSocialSignIn("google-oauth2", "sam@example.com", "Sam Social"));
        // A browser on the device, for the sign-in service's page.
        Intent browsable = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browsable, browser);
        // A browser without a Custom Tabs service: nothing to bind to.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        ActivityController<RegisterUserCredentialActivity> screen = Robolectric.buildActivity(RegisterUserCredentialActivity.class,
                RegisterUserCredentialActivity.Companion.getRegisterIntent(RuntimeEnvironment.getApplication())).setup();
        // The default region is chosen once the screen has its list; then the Google button.
        AppHarness.waitFor(() -> ((Spinner) screen.get().findViewById(R.id.sp_region)).getCount() > 0);
        screen.get().findViewById(R.id.btn_google).performClick();
        // The next started intent names the library's AuthenticationActivity. It is set up only
        // after the credential screen is paused and stopped, in the order the platform would use.
        ActivityController<AuthenticationActivity> auth = Robolectric.buildActivity(AuthenticationActivity.class, AppHarness.nextStarted());
        screen.pause().stop();
        auth.setup();
        Intent page = AppHarness.nextStarted();
        // The page's connection parameter must name the Google connection that was staged on the
        // server.
        assertEquals("google-oauth2", page.getData().getQueryParameter("connection"));
        // The sign-in service's page signs the staged account in and sends the browser back.
        java.net.HttpURLConnection authorize = (java.net.HttpURLConnection) new java.net.URL(harness.server.url()
                + page.getData().getEncodedPath().substring(1) + "?" + page.getData().getEncodedQuery()).openConnection();
        // Redirects are not followed, so the Location header, which holds the URL the browser
        // would be sent back to, can be read; getHeaderField sends the request.
        authorize.setInstanceFollowRedirects(false);
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(authorize.getHeaderField("Location")));
        auth.pause().stop();
        // RedirectActivity needs only create to take the callback. The intent it starts is then
        // delivered to AuthenticationActivity as a new intent before both screens resume.
        Robolectric.buildActivity(RedirectActivity.class, back).create();
        auth.newIntent(AppHarness.nextStarted()).restart().resume();
        screen.restart().resume();
        // With the result delivered, the credential screen starts the main screen, and the staged
        // social account is the active one.
        assertEquals(MainActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals("sam@example.com", SmartinhalerApplication.get(screen.get()).getComponent().dataManager()
                .getActiveAccount().toBlocking().value().username());
    }

    /**
     * The fingerprint accepted, as the platform's prompt reports it: with the crypto object that
     * the prompt was given (Robolectric's ShadowBiometricPrompt reports none).
     */
    private static void fingerprintAccepted(Activity activity) throws Exception {
        // The fragment, view model, crypto object and callback are reached through
        // androidx.biometric's internal names by reflection, so a rename in that library breaks
        // this helper.
        Object fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment");
        Object model = ReflectionHelpers.getField(fragment, "mViewModel");
        Object crypto = ReflectionHelpers.callInstanceMethod(model, "getCryptoObject");
        Object provider = ReflectionHelpers.callInstanceMethod(model, "getAuthenticationCallbackProvider");
        BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.callInstanceMethod(provider, "getBiometricCallback");
        // The platform's AuthenticationResult has no public constructor, so it is built by
        // reflection, with the androidx crypto object's cipher wrapped in a platform CryptoObject.
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class,
                        new BiometricPrompt.CryptoObject(((androidx.biometric.BiometricPrompt.CryptoObject) crypto).getCipher())),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        // The success callback is called directly on the test thread, as the prompt would report
        // it.
        callback.onAuthenticationSucceeded(result);
    }

    /** From the launcher's sign up, enters the registration code and email; gives what the register screen starts. */
    private Intent registerWithCode(String code, String email) throws Exception {
        Activity onboarding = harness.start();
        onboarding.findViewById(R.id.onboarding_sign_up).performClick();
        Activity register = AppHarness.launch(AppHarness.nextStarted());
        // Each of the six cells takes one character, so 01CD56 fills them with 0, 1, C, D, 5, 6; a
        // code shorter than six characters throws StringIndexOutOfBoundsException.
        int[] cells = {R.id.reg_code_1, R.id.reg_code_2, R.id.reg_code_3, R.id.reg_code_4, R.id.reg_code_5, R.id.reg_code_6};
        for (int i = 0; i < cells.length; i++) {
            ((EditText) register.findViewById(cells[i])).setText(code.substring(i, i + 1));
        }
        ((EditText) register.findViewById(R.id.email_phone)).setText(email);
        register.findViewById(R.id.confirm).performClick();
        // The confirm click's started intent is returned without being launched, so callers can
        // check which screen it names.
        return AppHarness.nextStarted();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The search is depth-first with children in order: the first WebView found wins, and null
        // means this subtree has none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a link as the platform does: the activity whose intent filter takes it. */
    private static Activity openLink(String uri) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity chooses by the manifest's intent filters; a link that nothing matches
        // gives null, and the next line then throws NullPointerException.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return AppHarness.launch(link);
    }

    /** Clicks the view, then lets the click's posted work run (ButterKnife's debounce among it). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without idling the looper, the work the click posted would not yet have run when the
        // test checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the code as a user does, by touch (in touch mode a cleared focus goes nowhere). */
    private static void enterProgramCode(Activity groupCode, String code) throws Exception {
        // mAttachInfo and its mInTouchMode are hidden platform fields, set by reflection so the
        // window is in touch mode before the digits are typed.
        java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(groupCode.getWindow().getDecorView());
        java.lang.reflect.Field touchMode = info.getClass().getDeclaredField("mInTouchMode");
        touchMode.setAccessible(true);
        touchMode.setBoolean(info, true);
        int[] cells = {R.id.program_code_1, R.id.program_code_2, R.id.program_code_3, R.id.program_code_4};
        // One character per cell, so 0007 fills the four cells with 0, 0, 0 and 7.
        for (int i = 0; i < cells.length; i++) {
            ((EditText) groupCode.findViewById(cells[i])).setText(code.substring(i, i + 1));
        }
    }
}
