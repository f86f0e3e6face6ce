/*
 * Builds the settings screen from a preference XML resource and wires each entry to a handler.
 * Some entries open activities or web dialogs built from assets, and others show values such as
 * the username, region name and registration code as summaries. Dependencies are injected into
 * package-visible fields in onCreate before any init method runs, because every init method reads
 * them. Logout runs as a chain: a confirmation dialog, then a background check for inactive
 * accounts, then either a switch to the previous account or a full logout, with each result
 * delivered on the main thread. The region and registration code entries, and the whole features
 * category, are removed depending on application mode and configuration.
 */
package com.garrira.app.feature.settings.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.preferences.SettingsType;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.error.SnackBarHelperKt;
import com.garrira.app.common.ui.view.helper.customtabs.CustomTabActivityHelper;
import com.garrira.app.common.ui.view.helper.customtabs.CustomTabsHelper;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.legal.ui.view.LegalActivity;
import com.garrira.app.feature.auth.session.data.model.ApplicationMode;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity;
import com.garrira.app.feature.help.support.ui.view.SupportActivity;
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.settings.about.AboutActivity;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics;
import com.garrira.app.feature.settings.feedback.FeedbackActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Presentation layer.
 * Handles the setting view.
 */
public class LegacySettingsFragment extends PreferenceFragmentCompat {
    /**
     * Argument key read by shouldShowPrivacyPolicy and written by newInstance, so the privacy
     * dialog opens on its own only when the fragment was built with true.
     */
    private static final String SHOW_PRIVACY_DIALOG = "show privacy dialog";

    @Inject
    DataManager mDataManager;

    @Inject
    Analytics analytics;

    @Inject
    LogoutUseCase logoutUseCase;

    @Inject
    SwitchAccountUseCase switchAccountUseCase;

    @Inject
    ChangeRegionUseCase changeRegionUseCase;

    @Inject
    AdditionalViewConfigUseCase additionalViewConfigUseCase;

    @Inject
    SettingsAnalytics settingsAnalytics;

    /**
     * Created in initHelp during onCreate and used in onStart and onStop, so it is always set
     * before the first onStart.
     */
    private CustomTabActivityHelper customTabActivityHelper;

    /**
     * Stores the flag in the arguments bundle, which survives fragment recreation, rather than in
     * a field.
     */
    public static LegacySettingsFragment newInstance(boolean shouldShowPrivacyPolicy) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_PRIVACY_DIALOG, shouldShowPrivacyPolicy);
        LegacySettingsFragment fragment = new LegacySettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must follow super.onCreate and come before every init call, since those read
        // mDataManager, the use cases and settingsAnalytics; the host activity must be a
        // BaseActivity for the cast to succeed.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
        // Preferences must be loaded before the init methods, which look up each entry by key;
        // only initUserConsent checks for a missing entry.
        addPreferencesFromResource(R.xml.prefs);

        initLogout();
        initAbout();
        initChangePassword();
        initHelp();
        initRegion();
        initRegistrationCode();
        initTermsOfuse();
        initUserConsent();
        initPrivacyPolicy();
        initPeakFlow();
        initFeedback();
    }

    /**
     * Left empty because the preferences are added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    private void initFeedback() {
        Preference feedbackPreference = findPreference(getString(R.string.feedback));
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put(getString(R.string.token_key), getString(R.string.token));
        feedbackPreference.setOnPreferenceClickListener(this::handleFeedbackClick);
    }

    private void initPeakFlow() {
        SwitchPreference peakflowPref = findPreference(getString(R.string.enable_peakflow_label));

        // The peak flow switch stays only when the app is not the lite app and the additional
        // feature config is not of type GOODHABITS; the || short-circuits, so the observable's
        // current value is cast to AdditionalViewConfig only when isLiteApp is false.
        final boolean additionalDataSource = mDataManager.isLiteApp()
                || ((AdditionalViewConfig) mDataManager.getAdditionalFeatureObservable().getValue()).getType() == SettingsType.GOODHABITS;

        if (!additionalDataSource) {
            peakflowPref.setOnPreferenceChangeListener(this::handlePeakFlowChange);
        } else {
            // Get the preference category.
            PreferenceCategory preferenceCategory = (PreferenceCategory) getPreferenceManager().findPreference(getString(R.string.features));
            // Delete the peak flow preference
            preferenceCategory.removePreference(peakflowPref);

            // After the switch is taken out, the features category itself is removed from the
            // screen, so the whole section disappears.
            getPreferenceManager().getPreferenceScreen().removePreference(preferenceCategory);
        }
    }

    private void initPrivacyPolicy() {
        findPreference(getString(R.string.privacy_policy_title)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                settingsAnalytics.onPrivacyPolicyClicked();
                showPrivacyPolicyDialog();
                return true;
            }
        });
    }

    private void initLogout() {
        Preference logoutPreference = findPreference(getString(R.string.logout));
        logoutPreference.setOnPreferenceClickListener(this::handleLogoutClick);
        // getUsername runs during onCreate and blocks on the account lookup; if there is no active
        // account it also shows the forced logout dialog.
        logoutPreference.setSummary(getUsername());
    }

    private void initAbout() {
        findPreference(getString(R.string.about)).setOnPreferenceClickListener(this::handleAboutClick);
    }

    private void initChangePassword() {
        findPreference(getString(R.string.change_password)).setOnPreferenceClickListener(this::handleChangePasswordClick);
    }

    private void initHelp() {
        this.customTabActivityHelper = new CustomTabActivityHelper();

        final Preference helpPreference = findPreference(getString(R.string.help));

        String url_pref = additionalViewConfigUseCase.getHelpURL();

        // A null or empty help URL from the additional view config falls back to the support_url
        // string resource.
        if (url_pref == null || url_pref.equals("")) {
            url_pref = getString(R.string.support_url);
        }

        // Copied into an effectively final local so the lambda below can capture it.
        final String url = url_pref;

        helpPreference.setOnPreferenceClickListener(preference -> handleHelpClick(url, preference));
    }

    private boolean handleHelpClick(String url, Preference preference) {
        settingsAnalytics.onHelpClicked();

        Util.buildWebViewDialogFromAssets(getString(R.string.help), getActivity(), url, null, true)
                .show();

        // Returning false tells the preference framework the click was not consumed, so its
        // default handling still runs after the dialog is shown.
        return false;
    }

    private void initRegion() {
        Preference regionPreference = findPreference(getString(R.string.region));
        // In SECONDARY mode the region entry is removed from the account category; otherwise its
        // summary shows the display name of the stored region code.
        if (SmartinhalerApplicationBase.getInstance().getApplicationMode() == ApplicationMode.SECONDARY) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) getPreferenceManager().findPreference(getString(R.string.account_title));
            preferenceCategory.removePreference(regionPreference);
        } else {
            String region = changeRegionUseCase.getRegion();
            regionPreference.setSummary(regionPreference.getContext().getString(getRegionName(region)));
        }
    }

    @StringRes
    private int getRegionName(String region) {
        // Codes match exactly and case-sensitively; "US" and any unlisted code, such as "au" or
        // "FR", map to united_states.
        switch (region) {
            case "AU":
                return R.string.australia;

            case "HK":
                return R.string.hong_kong;

            case "NZ":
                return R.string.new_zealand;

            case "SG":
                return R.string.singapore;

            case "UK":
                return R.string.united_kingdom;

            case "DEMO":
                return R.string.demo;

            case "US":
            default:
                return R.string.united_states;
        }
    }

    private void initRegistrationCode() {
        Preference registrationCodePreference = findPreference(getString(R.string.registration_code));
        // Read before the mode check, even though SECONDARY mode discards it.
        String code = mDataManager.getRegistrationCode();
        if (SmartinhalerApplicationBase.getInstance().getApplicationMode() == ApplicationMode.SECONDARY) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) getPreferenceManager().findPreference(getString(R.string.account_title));
            preferenceCategory.removePreference(registrationCodePreference);
        } else if (code == null || code.equals("")) {
            registrationCodePreference.setSummary(getString(R.string.not_available));
        } else {
            registrationCodePreference.setSummary(code);
        }
    }

    private void initTermsOfuse() {
        Preference termsPreference = findPreference(getString(R.string.end_user_license_agreement));
        termsPreference.setOnPreferenceClickListener(this::handleTermsClick);
    }

    private void initUserConsent() {
        Preference userConsentPreference = findPreference(getString(R.string.privacy_consent_title));

        // This is the only entry checked for null, so the privacy consent preference may be absent
        // from the XML without a crash.
        if (userConsentPreference != null) {
            userConsentPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    settingsAnalytics.onUserConsentsClicked();
                    Intent legalIntent = LegalActivity.getStartIntent(getContext(), false, false);
                    startActivity(legalIntent);
                    return true;
                }
            });
        }
    }

    private boolean handlePeakFlowChange(Preference preference, Object newValue) {
        // newValue is cast to Boolean here and below, so this listener expects a boolean value
        // from the switch.
        settingsAnalytics.onPeakFlowToggleChanged((Boolean) newValue);

        String value = newValue.toString();

        // For the peak flow switch, both the checked state and the stored flag follow newValue;
        // any other key only gets the value's text as its summary, so true becomes "true".
        if (preference.getKey().equals(getString(R.string.enable_peakflow_label))) {
            ((SwitchPreference) preference).setChecked((Boolean) newValue);
            mDataManager.setPeakflowEnabled((Boolean) newValue);
        } else {
            preference.setSummary(value);
        }

        // Returning true lets the framework accept and persist the new value.
        return true;
    }

    private boolean handleTermsClick(Preference preference) {
        settingsAnalytics.onTermsOfServiceClicked();
        Util.buildWebViewDialogFromAssets(getString(R.string.legal_terms_link), getActivity(), getResources().getString(R.string.terms_file),
                null, true).show();
        return true;
    }

    private boolean handleChangePasswordClick(Preference preference) {
        settingsAnalytics.onChangePasswordClicked();
        Intent intent = ChangePasswordActivity.newInstance(getContext(),true);
        startActivity(intent);
        return true;
    }

    private boolean handleLogoutClick(Preference preference) {
        // Logout does not start at once; the confirmation dialog first waits for a background
        // lookup of inactive accounts.
        showDeleteConfirmationDialog();
        return true;
    }

    private boolean handleAboutClick(Preference preference) {
        settingsAnalytics.onAboutClicked();
        startActivity(AboutActivity.newInstance(requireContext(), true));
        // Returning false leaves the click unconsumed after AboutActivity is started.
        return false;
    }

    /**
     * Runs on the main thread after logoutUseCase completes. The event is tracked before reset
     * clears analytics state, and then the host activity is finished.
     */
    private void handleLogoutSuccess(Void ignored) {
        analytics.trackEvent("user_logged_out");
        analytics.reset();

        Activity activity = requireActivity();

        activity.finish();
    }

    private void handleLogoutError(Throwable error) {
        Timber.d(error, "Error occurred during logout");
        showGenericError();
    }

    /**
     * Receives the inactive-account result on the main thread. When other accounts exist, Yes
     * switches to the previous account instead of logging out; No has no listener, so it only
     * closes the dialog.
     */
    private void handleDeleteConfirmationResult(Boolean hasOtherAccounts) {
        DialogInterface.OnClickListener positiveButtonEvent;

        if (hasOtherAccounts) {
            positiveButtonEvent = this::handleSwitchAccountChoice;
        } else {
            positiveButtonEvent = this::handleLogoutChoice;
        }

        Util.showAlertDialog(
                ((AppCompatActivity) getActivity()),
                getString(R.string.logout_account_confirmation_title),
                getString(R.string.logout_account_confirmation),
                getString(R.string.yes),
                positiveButtonEvent,
                getString(R.string.no),
                null);
    }

    private boolean handleFeedbackClick(Preference preference) {
        startActivity(FeedbackActivity.Companion.getInstant(requireContext(), true));
        return true;
    }

    /**
     * Ignores both arguments and opens SupportActivity; showHelpPage passes this method to
     * openCustomTab as its callback.
     */
    private void handleHelpPageOpened(Activity activity, Uri uri) {
        startActivity(SupportActivity.Companion.getIntent(requireActivity()));
    }

    /**
     * Starts onboarding with FLAG_ACTIVITY_CLEAR_TOP and then finishes the host, so settings is
     * not left on the back stack.
     */
    private void handleLogoutDialogConfirm(DialogInterface di, int which) {
        Context context = getActivity();

        di.dismiss();
        Intent intent = OnboardingActivity.getOnboardingActivityIntent(context, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        getActivity().finish();
    }

    private void handleLogoutChoice(DialogInterface dialogInterface, int i) {
        logout();
    }

    /**
     * Static form that takes the fragment explicitly and delegates to the private instance method
     * of the same name.
     */
    public static void handleSwitchAccountChoice(LegacySettingsFragment fragment, DialogInterface dialogInterface, int i) {
        fragment.handleSwitchAccountChoice(dialogInterface, i);
    }

    private void handleSwitchAccountChoice(DialogInterface dialogInterface, int i) {
        switchAccount();
    }

    private void handleSwitchAccountSuccess(Void ignored) {
        Intent intent = MainActivity.getStartIntent(getActivity(), false);

        startActivity(intent);

        requireActivity().finish();
    }

    private boolean shouldShowPrivacyPolicy() {
        Bundle info = getArguments();
        // Returns false when the key is absent.
        return info.getBoolean(SHOW_PRIVACY_DIALOG, false);
    }

    private void showGenericError() {
        SnackBarHelperKt.showSnackBar(this, R.string.error_unknown_exception);
    }

    private Subscription logout() {
        // The secondary config and MAIN mode are set synchronously before the logout request, so
        // they stay changed even if the request later fails.
        mDataManager.setSecondaryConfigEnabled(false);
        SmartinhalerApplicationBase.getInstance().setApplicationMode(ApplicationMode.MAIN);
        // The work subscribes on the io scheduler and results arrive on the main thread, where the
        // success and error handlers touch the UI.
        return logoutUseCase.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleLogoutSuccess, this::handleLogoutError);
    }

    private void showLogoutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder
                .setMessage(R.string.logged_out_by_4xx)
                .setPositiveButton(R.string.ok, this::handleLogoutDialogConfirm);

        // The dialog cannot be cancelled, so its OK button, which leads to onboarding, is the only
        // way out.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder
                .create()
                .show();
    }

    private void showHelpPage(String url) {
        Uri webPageUri = Uri.parse(url);
        CustomTabsIntent helpIntent = getHelpPageIntent();
        CustomTabActivityHelper.openCustomTab(getActivity(), helpIntent, webPageUri, this::handleHelpPageOpened);
    }

    private CustomTabsIntent getHelpPageIntent() {
        CustomTabsIntent.Builder helpIntention = new CustomTabsIntent.Builder();
        // Forces the alpha byte to full opacity; for example, a resource colour 0x00336699 becomes
        // 0xFF336699.
        int toolbarColor = getResources().getColor(R.color.PrimaryColourDarkActionBar) | 0xFF000000;
        helpIntention.setToolbarColor(toolbarColor);
        int secondaryColor = getResources().getColor(R.color.white);
        helpIntention.setSecondaryToolbarColor(secondaryColor);
        helpIntention.setShowTitle(true);

        CustomTabsIntent intent = helpIntention.build();

        CustomTabsHelper.addKeepAliveExtra(requireContext(), intent.intent);

        return intent;
    }

    private Subscription switchAccount() {
        // On success this starts MainActivity and finishes the host; any error is logged and shown
        // as the generic snackbar.
        return switchAccountUseCase.switchToPreviousAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleSwitchAccountSuccess, error -> {
                    Timber.d(error, "Error occurred while switching account");
                    showGenericError();
                });
    }

    private void showDeleteConfirmationDialog() {
        // The lookup runs on io and its result is handled on the main thread, where the
        // confirmation dialog is built.
        mDataManager.anyInactiveAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleDeleteConfirmationResult);
    }

    private void showPrivacyPolicyDialog() {
        Util.buildWebViewDialogFromAssets(getString(R.string.privacy_policy_title), getActivity(), getResources().getString(R.string.privacy_file), null, true)
                .show();
    }

    private String getUsername() {
        // Blocks the calling thread, which is the main thread during onCreate, until the
        // active-account result is available.
        Account account = (Account) mDataManager.getActiveAccount().toBlocking().value();

        if (account == null) {
            showLogoutDialog();
            return "";
        }

        String username = account.username();
        // A non-empty display name is preferred over the username; only when the name is empty or
        // null is the username returned.
        username = !TextUtils.isEmpty(account.name()) ? account.name() : username;

        return username;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds the custom tabs service for the help page; onStop unbinds it before calling
        // super.onStop, mirroring this order.
        this.customTabActivityHelper.bindCustomTabsService(getActivity());
    }

    @Override
    public void onStop() {
        this.customTabActivityHelper.unbindCustomTabsService(getActivity());
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the privacy dialog once the view exists, and only when newInstance was given true.
        if(shouldShowPrivacyPolicy()) {
            showPrivacyPolicyDialog();
        }
    }
}
