/*
 * Runs the main settings screen. It fills in account details, region, OS version and permission
 * status; slides in the account, consent, legal, support and service sub-panels; and handles
 * logout or switching accounts. Injection happens in onCreate and ButterKnife binding in
 * onCreateView, so both the injected fields and the bound views are ready by onViewCreated, which
 * fills the screen. State is shared across the lifecycle: the subscription container lives from
 * attach until destroy, and the Bluetooth receiver is registered in onResume and unregistered in
 * onPause. Turning the peak flow switch writes a preference, and a debounced observer of that
 * preference rebuilds the bottom navigation and hides the progress bar.
 */
package com.garrira.app.feature.settings.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.domain.usecase.contract.ChangeRegionUseCase;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.common.ui.view.base.BaseFragment;
import com.garrira.app.common.ui.view.error.SnackBarHelperKt;
import com.garrira.app.common.ui.view.helper.customtabs.CustomTabActivityHelper;
import com.garrira.app.common.ui.view.helper.customtabs.CustomTabsHelper;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.auth.session.data.model.ApplicationMode;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity;
import com.garrira.app.feature.help.support.ui.view.SupportActivity;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.settings.about.AboutActivity;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity;
import com.garrira.app.feature.settings.common.analytics.SettingsAnalytics;
import com.garrira.app.feature.settings.feedback.FeedbackActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Settings fragment that reports back presses to its host through IOnBackPressed and observes the
 * host activity's lifecycle, subscribing in onAttach and unsubscribing in onDetach.
 */
public class SettingsFragment extends BaseFragment implements IOnBackPressed, LifecycleObserver {

    /**
     * Bundle key for the flag that newInstance stores and shouldShowPrivacyPolicy reads back.
     */
    private static final String SHOW_PRIVACY_DIALOG = "show privacy dialog";
    /**
     * Debounce window in milliseconds for peak flow preference changes. With the value 400,
     * changes 300 ms apart collapse into one update delivered 400 ms after the last change.
     */
    private static final long DELAY_OF_LOADING_NAV = 400L;
    @Inject
    DataManager mDataManager;
    @Inject
    Analytics analytics;
    @Inject
    SwitchAccountUseCase switchAccountUseCase;
    @Inject
    LogoutUseCase logoutUseCase;
    @Inject
    ChangeRegionUseCase changeRegionUseCase;
    @Inject
    SettingsAnalytics settingsAnalytics;
    @Inject
    AdditionalViewConfigUseCase additionalViewConfigUseCase;
    @BindView(R.id.textViewUsername)
    TextView textViewUsername;
    @BindView(R.id.textViewPhoneNumber)
    TextView textViewPhoneNumber;
    @BindView(R.id.textViewEmailAddress)
    TextView textViewEmailAddress;
    @BindView(R.id.textViewGroupId)
    TextView textViewGroupId;
    @BindView(R.id.textViewOsVersion)
    TextView textViewOsVersion;
    @BindView(R.id.textViewAppVersion)
    TextView textViewAppVersion;
    @BindView(R.id.textViewRegion)
    TextView textViewRegion;
    @BindView(R.id.toolbarMainSetting)
    Toolbar toolbarMainSetting;
    @BindView(R.id.toolbarUserConsent)
    Toolbar toolbarUserConsent;
    @BindView(R.id.toolbarAccountSetting)
    Toolbar toolbarAccountSetting;
    @BindView(R.id.toolbarLegalSetting)
    Toolbar toolbarLegalSetting;
    @BindView(R.id.toolbarSupportSetting)
    Toolbar toolbarSupportSetting;
    @BindView(R.id.toolbarServiceSetting)
    Toolbar toolbarServiceSetting;
    @BindView(R.id.subViewAccount)
    ConstraintLayout subViewAccount;
    @BindView(R.id.subViewUserConsent)
    ConstraintLayout subViewUserConsent;
    @BindView(R.id.subViewLegal)
    ConstraintLayout subViewLegal;
    @BindView(R.id.subViewSupport)
    ConstraintLayout subViewSupport;
    @BindView(R.id.subViewService)
    ConstraintLayout subViewService;
    @BindView(R.id.textViewTerm)
    TextView textViewTerm;
    @BindView(R.id.textViewPrivacyPolicy)
    TextView textViewPrivacyPolicy;
    @BindView(R.id.textViewUserConsent)
    TextView textViewUserConsent;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.switchPeakFlow)
    SwitchCompat switchPeakFlow;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.viewServices)
    RelativeLayout viewServices;
    @BindView(R.id.ivPermissionNotificationCheck)
    ImageView ivPermissionNotificationCheck;
    @BindView(R.id.ivPermissionBluetoothAllowedCheck)
    ImageView ivPermissionBluetoothAllowedCheck;
    @BindView(R.id.textViewBluetoothPermissionText)
    TextView textViewBluetoothPermissionText;
    @BindView(R.id.ivPermissionBluetoothEnableCheck)
    ImageView ivPermissionBluetoothEnableCheck;
    /**
     * Created in onAttach and unsubscribed in onDestroy. It holds the peak flow preference
     * subscription so that subscription ends with the fragment.
     */
    private CompositeSubscription mSubscriptions = null;
    /**
     * The host activity cast in onAttach and cleared in onDetach. The bottom navigation listener
     * forwards tab taps to it.
     */
    private SettingsNavigationInterface settingsNavigationInterface;
    private CustomTabActivityHelper customTabActivityHelper;

    /**
     * Refreshes the permission and Bluetooth icons whenever the adapter state changes, for example
     * when the user turns Bluetooth off from the quick settings while this screen is resumed.
     */
    private final BroadcastReceiver bluetoothStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The null check on action comes first, so an intent without an action is ignored
            // instead of calling equals on null.
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                checkPermission();
            }
        }
    };

    /**
     * Factory that stores the privacy dialog flag in the arguments. Code in this class reads those
     * arguments without a null check, so the fragment is expected to be created here.
     */
    public static SettingsFragment newInstance(boolean showPrivacyDialog) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_PRIVACY_DIALOG, showPrivacyDialog);
        SettingsFragment settingsMainFragment = new SettingsFragment();
        settingsMainFragment.setArguments(args);

        return settingsMainFragment;
    }

    /**
     * Slides the user consent panel in from the right over the screen. It opens with the same
     * animation as the other sub-panels and is closed by slideOutUserConsent or onBackPressed.
     */
    @OnClick({R.id.ivUserConsentArrow, R.id.textViewUserConsent})
    public void ivUserConsentArrowOnClick() {
        settingsAnalytics.onUserConsentsClicked();
        // The panel starts 1000 pixels to the right and moves to its laid-out position in 500 ms.
        TranslateAnimation sliding_in = new TranslateAnimation(1000, 0, 0, 0);
        sliding_in.setDuration(500);
        // Fill-after keeps the panel at its end position once the animation stops.
        sliding_in.setFillAfter(true);
        subViewUserConsent.startAnimation(sliding_in);
        // The panel is made visible right after the animation starts. onBackPressed uses this
        // visibility to decide which panel to close.
        subViewUserConsent.setVisibility(View.VISIBLE);
    }

    /**
     * Slides in the account panel, which holds the change-password and logout buttons.
     */
    @OnClick({R.id.ivAccountArrow, R.id.textViewAccount})
    public void ivAccountArrowOnClick() {

        TranslateAnimation sliding_in = new TranslateAnimation(1000, 0, 0, 0);
        sliding_in.setDuration(500);
        sliding_in.setFillAfter(true);
        subViewAccount.startAnimation(sliding_in);
        subViewAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the tap and then shows the privacy policy the same way as the automatic dialog in
     * onViewCreated.
     */
    @OnClick({R.id.ivPrivacyPolicyArrow, R.id.textViewPrivacyPolicy})
    public void ivPrivacyPolicyArrowOnClick() {
        settingsAnalytics.onPrivacyPolicyClicked();
        showPrivacyPolicyDialog();

    }


    /**
     * Opens the about screen. The second argument is always false from here.
     */
    @OnClick({R.id.ivAboutArrow, R.id.textViewAbout})
    public void ivAboutArrowOnClick() {
        settingsAnalytics.onAboutClicked();
        Intent intent = AboutActivity.newInstance(requireContext(), false);
        startActivity(intent);
    }

    /**
     * Slides in the legal panel. The user consent panel is opened from inside it, which is why
     * onBackPressed handles them as a pair.
     */
    @OnClick({R.id.ivLegalArrow, R.id.textViewLegal})
    public void ivLegalArrowOnClick() {

        TranslateAnimation sliding_in = new TranslateAnimation(1000, 0, 0, 0);
        sliding_in.setDuration(500);
        sliding_in.setFillAfter(true);
        subViewLegal.startAnimation(sliding_in);
        subViewLegal.setVisibility(View.VISIBLE);
    }

    /**
     * Slides in the support panel, using the same animation as the other sub-panels.
     */
    @OnClick({R.id.ivSupportArrow, R.id.textViewSupport})
    public void ivSupportArrowOnClick() {
        TranslateAnimation sliding_in = new TranslateAnimation(1000, 0, 0, 0);
        sliding_in.setDuration(500);
        sliding_in.setFillAfter(true);
        subViewSupport.startAnimation(sliding_in);
        subViewSupport.setVisibility(View.VISIBLE);
    }

    /**
     * Shows help content in a web view dialog. The URL comes from the additional view
     * configuration, falling back to a string resource when it is missing.
     */
    @OnClick({R.id.ivHelpArrow, R.id.textViewHelp})
    public void ivHelpArrowOnClick() {
        String helpURL = additionalViewConfigUseCase.getHelpURL();
        // Both null and empty count as not configured, so the built-in support URL is used in
        // either case.
        if (helpURL == null || helpURL.equals("")) {
            helpURL = getString(R.string.support_url);
        }
        settingsAnalytics.onHelpClicked();

        // With no connection, no web dialog is built and a connection error alert with a single OK
        // button is shown instead.
        if (NetworkUtil.isNetworkConnected(requireActivity())) {
            Dialog dialogTerm = Util.buildWebViewDialogFromAssets(getString(R.string.help), getActivity(), helpURL, null, false);
            dialogTerm.show();
        } else {
            Util.showAlertDialog(requireActivity(), requireActivity().getString(R.string.connection_error), requireActivity().getString(R.string.no_internet_connection), "OK", SettingsFragment::closeDialog, null, null);
        }

    }

    /**
     * Slides in the services panel, which holds the peak flow switch and is hidden entirely for
     * the lite app.
     */
    @OnClick({R.id.ivServicesArrow, R.id.textViewService})
    public void ivServicesArrowOnClick() {
        TranslateAnimation sliding_in = new TranslateAnimation(1000, 0, 0, 0);
        sliding_in.setDuration(500);
        sliding_in.setFillAfter(true);
        subViewService.startAnimation(sliding_in);
        subViewService.setVisibility(View.VISIBLE);
    }

    /**
     * Opens feedback only when a network connection exists; otherwise it shows the same connection
     * alert as the help and terms items.
     */
    @OnClick({R.id.ivFeedbackArrow, R.id.textViewFeedback})
    public void ivFeedbackArrowOnClick() {
        if (NetworkUtil.isNetworkConnected(requireActivity())) {
            Intent intent = FeedbackActivity.Companion.getInstant(requireContext(), false);
            startActivity(intent);
        } else {
            Util.showAlertDialog(requireActivity(), requireActivity().getString(R.string.connection_error), requireActivity().getString(R.string.no_internet_connection), "OK", SettingsFragment::closeDialog, null, null);
        }
    }

    /**
     * Logs the tap and opens the change-password screen. No network check happens here.
     */
    @OnClick(R.id.buttonChangePassword)
    public void onButtonChangePasswordClicked() {
        settingsAnalytics.onChangePasswordClicked();
        Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Logs the tap first, so the tap is recorded even when the network check then shows the
     * offline alert instead of the terms dialog.
     */
    @OnClick({R.id.ivTermsOfServiceArrow, R.id.textViewTerm})
    public void ivTermsOfServiceArrowOnClick() {
        settingsAnalytics.onTermsOfServiceClicked();
        if (NetworkUtil.isNetworkConnected(requireActivity())) {
            Dialog dialogTerm = Util.buildWebViewDialogFromAssets(getString(R.string.legal_terms_link), getActivity(), getResources().getString(R.string.terms_file), null, false);
            dialogTerm.show();
        } else {
            Util.showAlertDialog(requireActivity(), requireActivity().getString(R.string.connection_error), requireActivity().getString(R.string.no_internet_connection), "OK", SettingsFragment::closeDialog, null, null);
        }
    }

    /**
     * Sets up per-attachment state. The host must implement SettingsNavigationInterface or the
     * cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        // Registers this fragment as a lifecycle observer of the host activity. onDetach removes
        // it, so reattaching does not add a second registration.
        requireActivity().getLifecycle().addObserver(this);
        settingsNavigationInterface = (SettingsNavigationInterface) requireActivity();
        // A new container is created on each attach, so subscriptions from an earlier attachment
        // are not shared.
        mSubscriptions = new CompositeSubscription();
        super.onAttach(context);
    }

    /**
     * Undoes onAttach: it stops observing the host lifecycle and drops the host reference so the
     * listener cannot call into a detached activity.
     */
    @Override
    public void onDetach() {
        requireActivity().getLifecycle().removeObserver(this);
        settingsNavigationInterface = null;
        super.onDetach();
    }

    /**
     * Closes the top open sub-panel and returns true, or returns false when none is open so the
     * host can handle the back press. Panels are checked in the order account, support, service,
     * legal. Inside legal, an open user consent panel closes first, so two presses return from
     * consent to the main list.
     */
    @Override
    public boolean onBackPressed() {
        // Slide-out moves the panel 1000 pixels right in 500 ms. Visibility is set to GONE at
        // once, so the next back press sees the panel as closed.
        if (subViewAccount.getVisibility() == View.VISIBLE) {
            TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
            sliding_out.setDuration(500);
            // Fill-after is false, so the transform is cleared after the animation and does not
            // carry into the next slide-in.
            sliding_out.setFillAfter(false);
            subViewAccount.startAnimation(sliding_out);
            subViewAccount.setVisibility(View.GONE);
        } else if (subViewSupport.getVisibility() == View.VISIBLE) {
            TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
            sliding_out.setDuration(500);
            sliding_out.setFillAfter(false);
            subViewSupport.startAnimation(sliding_out);
            subViewSupport.setVisibility(View.GONE);

        } else if (subViewService.getVisibility() == View.VISIBLE) {
            TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
            sliding_out.setDuration(500);
            sliding_out.setFillAfter(false);
            subViewService.startAnimation(sliding_out);
            subViewService.setVisibility(View.GONE);


        } else if (subViewLegal.getVisibility() == View.VISIBLE) {
            // User consent is checked only while the legal panel is visible, because it opens from
            // inside legal.
            if (subViewUserConsent.getVisibility() == View.VISIBLE) {
                TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
                sliding_out.setDuration(500);
                sliding_out.setFillAfter(false);
                subViewUserConsent.startAnimation(sliding_out);
                subViewUserConsent.setVisibility(View.GONE);
            } else {
                TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
                sliding_out.setDuration(500);
                sliding_out.setFillAfter(false);
                subViewLegal.startAnimation(sliding_out);
                subViewLegal.setVisibility(View.GONE);
            }
        } else {
            // Nothing is open, so the back press is left to the host.
            return false;
        }
        return true;
    }

    /**
     * Gives view model factories empty creation extras, so none receive this fragment's arguments
     * or other defaults through extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Injection runs right after super.onCreate and needs the host to be a BaseActivity. Injected
     * fields such as mDataManager are only usable from this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view;
        view = inflater.inflate(R.layout.view_settings_main, container, false);
        // Binding must happen before onViewCreated, which reads the bound views right away.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fills the screen once the view exists. The privacy dialog comes first, so it opens on top
     * while the fields behind it are filled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldShowPrivacyPolicy()) {
            showPrivacyPolicyDialog();
        }

        // Wires the toolbar back arrows. The main toolbar forwards to the activity's back press,
        // and each sub-panel toolbar slides its own panel out.
        setupActionBars();
        getOsAndAppVersion();
        textViewUsername.setText(getUsername());
        textViewPhoneNumber.setText(getPhoneNumber());
        textViewEmailAddress.setText(getEmail());
        // The region code is mapped to a string resource id, and setText(int) resolves it to
        // localized text.
        textViewRegion.setText(getRegionName(changeRegionUseCase.getRegion()));
        textViewGroupId.setText(mDataManager.getRegistrationCode());
        // The switch is set up before the hyperlinks and navigation. setupPeakFlow may hide the
        // services section for the lite app.
        setupPeakFlow();
        addHyperLinksToUserConsent();
        setupBottomNavigation();
        // Starts observing the peak flow preference after the first navigation build. Later
        // rebuilds come only from preference emissions.
        observePeakFlowPreferenceUpdate();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Ends the subscriptions in the container, including the peak flow observer, so no emission
     * touches views after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
    }


    /**
     * Unregisters the Bluetooth receiver registered in onResume. The register and unregister calls
     * are paired across resume and pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(bluetoothStatusReceiver);
    }


    /**
     * Refreshes permission icons each time the fragment becomes visible, for example after
     * returning from system settings.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkPermission();
    }

    /**
     * Checks again on resume, then listens for Bluetooth state changes until onPause unregisters
     * the receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        requireContext().registerReceiver(bluetoothStatusReceiver, filter);
    }

    /**
     * Refreshes the permission icons whenever the host toggles this fragment's menu visibility,
     * such as when it switches between fragments.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        checkPermission();
    }

    /**
     * Log out does not act at once. It first checks for other stored accounts, and the
     * confirmation that follows either switches account or logs out.
     */
    @OnClick(R.id.buttonLogOut)
    public void onButtonLogOutClicked() {
        showDeleteConfirmationDialog();
    }

    /**
     * Connects each toolbar's navigation icon to its handler: the main one goes back, and each
     * panel toolbar slides only its own panel out.
     */
    private void setupActionBars() {
        toolbarMainSetting.setNavigationOnClickListener(this::navigateBack);
        toolbarUserConsent.setNavigationOnClickListener(this::slideOutUserConsent);
        toolbarAccountSetting.setNavigationOnClickListener(this::slideOutAccount);
        toolbarSupportSetting.setNavigationOnClickListener(this::slideOutSupport);
        toolbarServiceSetting.setNavigationOnClickListener(this::slideOutService);
        toolbarLegalSetting.setNavigationOnClickListener(this::slideOutLegal);
    }

    /**
     * Turns plain text in three views into clickable links by searching for known resource
     * strings. Privacy policy title occurrences open the privacy web dialog, the privacy email
     * opens a mail chooser, and the terms title opens the terms web dialog. A phrase not found
     * gets no span because indexOf returns -1.
     */
    private void addHyperLinksToUserConsent() {

        String text = textViewUserConsent.getText().toString();
        SpannableString link = new SpannableString(text);
        int start;
        // indexOf returns -1 when the title is absent from the consent text, and the loop below
        // then adds nothing.
        start = text.indexOf(getString(R.string.privacy_policy_title));
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(start);
        // collect every occurrence of the privacy policy title
        while (start >= 0) {
            arrayList.add(start);
            start = text.indexOf(getString(R.string.privacy_policy_title), start + 1);
        }
        // Each collected position gets its own ClickableSpan, because one span object cannot cover
        // several ranges.
        for (int start1 : arrayList) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(getResources().getColor(R.color.hailie));
                    textPaint.setUnderlineText(true);
                }

                @Override
                public void onClick(View textView) {
                    Dialog dialogTerm = Util.buildWebViewDialogFromAssets(getString(R.string.privacy_policy_title), getActivity(), getResources().getString(R.string.privacy_file), null, false);
                    dialogTerm.show();
                }
            };
            int end;
            // Worked example: a title of length 14 found at index 4 gives end 18, and the span is
            // set over indices 4 to 19. A position of -1 is skipped.
            if (start1 > -1) {
                end = start1 + getString(R.string.privacy_policy_title).length();
                link.setSpan(clickableSpan, start1, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The email span uses only the first occurrence of the address.
        start = text.indexOf(getString(R.string.privacy_email));
        int end = start + getString(R.string.privacy_email).length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Builds a mailto URI with a URL-encoded subject of Privacy and an empty body.
                // ACTION_SENDTO with a chooser lets the user pick a mail app.
                Uri uri = Uri.parse("mailto:" + getString(R.string.privacy_email) + "?subject="
                        + URLEncoder.encode("Privacy") + "&body=");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(uri);
                startActivity(Intent.createChooser(sendIntent, "Send Email"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.hailie));
                textPaint.setUnderlineText(true);
            }
        };
        // The guard only checks start, because end is derived from start and is only used when
        // start was found.
        if (start > -1) {
            link.setSpan(clickableSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textViewUserConsent.setText(link);
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the links are
        // drawn but do nothing.
        textViewUserConsent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped span from flashing a background color.
        textViewUserConsent.setHighlightColor(Color.TRANSPARENT);

        // The privacy policy label gets one link on the first occurrence of the title, opening the
        // same web dialog as the consent links.
        SpannableString linkPolicy = new SpannableString(textViewPrivacyPolicy.getText().toString());
        start = textViewPrivacyPolicy.getText().toString().indexOf(getString(R.string.privacy_policy_title));
        end = start + getString(R.string.privacy_policy_title).length();
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.hailie));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Dialog dialogTerm = Util.buildWebViewDialogFromAssets(getString(R.string.privacy_policy_title), getActivity(), getResources().getString(R.string.privacy_file), null, false);
                dialogTerm.show();
            }
        };
        if (start > -1) {
            linkPolicy.setSpan(clickableSpanPolicy, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textViewPrivacyPolicy.setText(linkPolicy);
        textViewPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        textViewPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
        textViewUserConsent.setText(link);
        textViewUserConsent.setMovementMethod(LinkMovementMethod.getInstance());
        textViewUserConsent.setHighlightColor(Color.TRANSPARENT);

        // The terms label gets one link on the first occurrence of the terms title, opening the
        // terms file in a web view dialog.
        SpannableString spanTerm = new SpannableString(textViewTerm.getText().toString());
        start = textViewTerm.getText().toString().indexOf(getString(R.string.legal_terms_link));
        end = start + getString(R.string.legal_terms_link).length();
        ClickableSpan clickableSpanTerm = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.hailie));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {

                Dialog dialogTerm = Util.buildWebViewDialogFromAssets(getString(R.string.legal_terms_link), getActivity(), getResources().getString(R.string.terms_file), null, false);
                dialogTerm.show();
            }
        };
        // The guard skips the span when the terms title is not found in the label.
        if (start > -1 && end > -1) {
            spanTerm.setSpan(clickableSpanTerm, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textViewTerm.setText(spanTerm);
        textViewTerm.setMovementMethod(LinkMovementMethod.getInstance());
        textViewTerm.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Reads the active account with a blocking call on the calling thread. With no account it
     * shows the logout dialog and returns an empty string. An empty username is shown as a dash.
     */
    private String getUsername() {
        String sUsername = "";
        Account account = mDataManager.getActiveAccount().toBlocking().value();
        if (account == null) {
            showLogoutDialog();
        } else {
            // A username equal to "" is shown as "-" so the row is never blank.
            sUsername = account.username().equals("") ? "-" : account.username();
        }
        return sUsername;
    }

    /**
     * Uses the same blocking account lookup as getUsername. A null or empty phone number becomes
     * "-".
     */
    private String getPhoneNumber() {
        String sPhoneNumber = "";
        Account account = mDataManager.getActiveAccount().toBlocking().value();
        if (account == null) {
            showLogoutDialog();
        } else {
            // The null check comes before equals, so an account with no phone number shows "-"
            // instead of throwing.
            sPhoneNumber = account.phoneNumber() != null && !account.phoneNumber().equals("") ? account.phoneNumber() : "-";
        }
        return sPhoneNumber;
    }

    /**
     * Same pattern as the phone number: a null or empty email shows as "-", and a missing account
     * triggers the logout dialog.
     */
    private String getEmail() {
        String sEmail = "";
        Account account = mDataManager.getActiveAccount().toBlocking().value();
        if (account == null) {
            showLogoutDialog();
        } else {
            sEmail = account.email() != null && !account.email().isEmpty() ? account.email() : "-";
        }
        return sEmail;
    }

    /**
     * Fills the two version rows. The OS row uses Build.VERSION.RELEASE from the running device,
     * while the app row text is fixed in code.
     */
    private void getOsAndAppVersion() {
        textViewOsVersion.setText("Android version: " + Build.VERSION.RELEASE);
        textViewAppVersion.setText("App Version: 10.6.1");
    }

    /**
     * Maps a region code to its display string resource, case-sensitive. Any code not listed, for
     * example "us" or "CA", falls back to the United States string.
     */
    private int getRegionName(String region) {
        switch (region) {
            case "US":
                return R.string.united_states;
            case "UK":
                return R.string.united_kingdom;
            case "HK":
                return R.string.hong_kong;
            case "AU":
                return R.string.australia;
            case "NZ":
                return R.string.new_zealand;
            case "DEMO":
                return R.string.demo;
            case "SG":
                return R.string.singapore;
        }
        return R.string.united_states;
    }

    /**
     * Rebuilds the bottom menu from the layout id the data manager returns. Clearing first stops
     * items from being added twice on each rebuild.
     */
    private void setupBottomNavigation() {
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.inflateMenu(mDataManager.getBottomLayoutId());
        // The dashboard item is made non-checkable, so tapping it does not leave it marked as the
        // current tab.
        bottomNavigationView.getMenu().findItem(R.id.action_dashboard).setCheckable(false);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_dashboard:
                        settingsNavigationInterface.onclickDashBoard();
                        break;
                    case R.id.action_adherence:
                        settingsNavigationInterface.onclickAdherence();
                        break;
                    case R.id.action_devices:
                        // Only the devices item is made checkable when tapped, before the host is
                        // told.
                        menuItem.setCheckable(true);
                        settingsNavigationInterface.onclickDevice();
                        break;
                    case R.id.action_insights:
                        settingsNavigationInterface.onclickInsights();
                        break;
                    case R.id.action_peakflow:
                        settingsNavigationInterface.onclickPeakFlow();
                        break;
                    case R.id.action_incentive:
                        settingsNavigationInterface.onclickIncentive();
                        break;
                    default:
                        break;
                }
                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected, so navigation is left entirely to the host callbacks.
                return false;
            }
        });
    }

    /**
     * Shows the stored peak flow state. The lite app hides the whole services section and never
     * attaches a listener.
     */
    private void setupPeakFlow() {
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not count as a user toggle.
        switchPeakFlow.setChecked(mDataManager.isPeakflowEnabled());
        if (mDataManager.isLiteApp()) {
            viewServices.setVisibility(View.GONE);
        } else {
            switchPeakFlow.setOnCheckedChangeListener(this::handlePeakFlowToggled);
        }
    }

    /**
     * Shows the progress overlay, logs the new value and saves it. handlePeakFlowUpdate hides the
     * overlay once the preference observer emits.
     */
    private void handlePeakFlowToggled(CompoundButton peakFlowButton, boolean enabled) {
        progressBar.setVisibility(View.VISIBLE);
        settingsAnalytics.onPeakFlowToggleChanged(enabled);
        mDataManager.setPeakflowEnabled(enabled);
    }

    /**
     * Subscribes to peak flow preference changes and keeps the subscription in mSubscriptions so
     * onDestroy ends it.
     */
    private void observePeakFlowPreferenceUpdate() {
        CompositeSubscription subscriptions = mSubscriptions;
        Observable<Boolean> observable = mDataManager.monitorPeakflowPreference();
        long timeout = DELAY_OF_LOADING_NAV;
        TimeUnit timeoutTimeUnit = TimeUnit.MILLISECONDS;

        // Only the last value in each 400 ms quiet window gets through, and it is handled on the
        // main thread because the handler touches views.
        Subscription subscription = observable.debounce(timeout, timeoutTimeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePeakFlowUpdate, SettingsFragment::logPeakFlowError);

        subscriptions.add(subscription);
    }

    /**
     * The emitted value itself is not used. Each update rebuilds the bottom navigation from the
     * current layout id and hides the progress overlay shown by handlePeakFlowToggled.
     */
    private void handlePeakFlowUpdate(Boolean isEnabled) {
        setupBottomNavigation();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Logs preference stream errors. After an error the stream ends, so later toggles no longer
     * rebuild navigation or hide the overlay.
     */
    private static void logPeakFlowError(Throwable throwable) {
        Timber.tag("PreferenceError");
        Timber.e(throwable, "Error monitoring peakFlow preference");
    }

    /**
     * Shown when no active account exists. Its only button restarts onboarding.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(R.string.logged_out_by_4xx);
        builder.setPositiveButton(R.string.ok, this::restartOnboarding);
        // The dialog cannot be cancelled, so back or an outside tap cannot dismiss it without
        // going through restartOnboarding.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Checks for stored inactive accounts off the main thread and passes the boolean to
     * handleDeleteConfirmation on the main thread, which picks what confirming will do.
     */
    private void showDeleteConfirmationDialog() {
        mDataManager.anyInactiveAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleDeleteConfirmation);
    }

    /**
     * Switches to the previous account. On success the app restarts at the main screen; on failure
     * it logs the error and shows a generic snackbar.
     */
    private Subscription switchAccount() {
        return switchAccountUseCase.switchToPreviousAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleAccountSwitched, throwable -> {
                    Timber.e(throwable, "Error occurred during account switch");
                    showGenericError();
                });
    }

    /**
     * Starts a fresh main screen and finishes the current activity so the old account's screens
     * are not kept.
     */
    private void handleAccountSwitched(Void switchAccountResponse) {
        startActivity(MainActivity.getStartIntent(getActivity(), false));
        getActivity().finish();
    }

    /**
     * Turns off the secondary configuration and sets the application mode to MAIN before the
     * logout request. These two changes stay in place even if the request fails.
     */
    private Subscription logout() {
        mDataManager.setSecondaryConfigEnabled(false);
        SmartinhalerApplicationBase.getInstance().setApplicationMode(ApplicationMode.MAIN);
        return logoutUseCase.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleLogoutSuccess, this::handleLogoutError);
    }

    /**
     * After a successful logout it records the event, resets analytics and finishes the host
     * activity.
     */
    private void handleLogoutSuccess(Void response) {
        analytics.trackEvent("user_logged_out");
        analytics.reset();
        getActivity().finish();
    }

    /**
     * Logs the failure and shows the generic error snackbar. The host activity stays open.
     */
    private void handleLogoutError(Throwable throwable) {
        Timber.e(throwable, "Error occurred during logout");
        showGenericError();
    }

    /**
     * Shows a snackbar with the generic unknown-error text, anchored to this fragment.
     */
    private void showGenericError() {
        SnackBarHelperKt.showSnackBar(this, R.string.error_unknown_exception);
    }

    /**
     * Dismisses the dialog, then opens onboarding with FLAG_ACTIVITY_CLEAR_TOP and finishes the
     * host activity so back cannot return to settings.
     */
    private void restartOnboarding(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent postLogoutIntent = OnboardingActivity.getOnboardingActivityIntent(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(postLogoutIntent);
        requireActivity().finish();
    }

    /**
     * Opens the privacy policy web dialog when the device is online; otherwise it shows the
     * connection error alert. The settings row and the newInstance flag both use this method.
     */
    private void showPrivacyPolicyDialog() {
        if (NetworkUtil.isNetworkConnected(requireActivity())) {
            Dialog dialogTerm = Util.buildWebViewDialogFromAssets(getString(R.string.privacy_policy_title), getActivity(), getResources().getString(R.string.privacy_file), null, false);
            dialogTerm.show();

        } else {
            Util.showAlertDialog(requireActivity(), requireActivity().getString(R.string.connection_error), requireActivity().getString(R.string.no_internet_connection), "OK", SettingsFragment::closeDialog, null, null);
        }
    }

    /**
     * Opens a link in a Custom Tab styled by getHelpPageIntent. launchSupportPage is passed as the
     * callback that opens the in-app support screen.
     */
    private void showHelpPage(String linkToDiveDeeper) {
        CustomTabsIntent hDeepDiveLink = getHelpPageIntent();
        CustomTabActivityHelper.openCustomTab(getActivity(), hDeepDiveLink, Uri.parse(linkToDiveDeeper), this::launchSupportPage);
    }

    /**
     * Builds the Custom Tabs intent with the app's toolbar colors and the page title shown. The
     * keep-alive extra is added to the intent's extras.
     */
    private CustomTabsIntent getHelpPageIntent() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getResources().getColor(R.color.PrimaryColourDarkActionBar));
        builder.setSecondaryToolbarColor(getResources().getColor(R.color.white));
        builder.setShowTitle(true);
        CustomTabsIntent hDeepDiveLink = builder.build();
        CustomTabsHelper.addKeepAliveExtra(requireContext(), hDeepDiveLink.intent);
        return hDeepDiveLink;
    }

    /**
     * Both arguments are ignored; it always starts the support activity.
     */
    private void launchSupportPage(Activity activity, Uri url) {
        startActivity(SupportActivity.Companion.getIntent(requireActivity()));
    }

    /**
     * Reads the flag that newInstance stored, defaulting to false when the key is absent.
     */
    private boolean shouldShowPrivacyPolicy() {
        Bundle arguments = getArguments();
        return arguments.getBoolean(SHOW_PRIVACY_DIALOG, false);
    }


    /**
     * Updates three status icons: notification permission, the Bluetooth-related runtime
     * permission, and whether the Bluetooth adapter is on.
     */
    private void checkPermission() {
        // POST_NOTIFICATIONS only exists as a runtime permission from API 33, so older versions
        // always show notifications as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            ivPermissionNotificationCheck.setImageResource(R.drawable.ic_allowed);
        } else {
            ivPermissionNotificationCheck.setImageResource(R.drawable.ic_not_allowed);

        }
        // From API 31, scanning needs BLUETOOTH_SCAN and the row reads as nearby devices. Older
        // versions use ACCESS_FINE_LOCATION and a location label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            textViewBluetoothPermissionText.setText(R.string.nearby_device_allowed);
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                ivPermissionBluetoothAllowedCheck.setImageResource(R.drawable.ic_allowed);
            } else {
                ivPermissionBluetoothAllowedCheck.setImageResource(R.drawable.ic_not_allowed);
            }
        } else {
            textViewBluetoothPermissionText.setText(R.string.location_allowed);
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ivPermissionBluetoothAllowedCheck.setImageResource(R.drawable.ic_allowed);
            } else {
                ivPermissionBluetoothAllowedCheck.setImageResource(R.drawable.ic_not_allowed);
            }

        }
        // A device without a Bluetooth adapter returns null here and is shown the same as
        // Bluetooth being off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ivPermissionBluetoothEnableCheck.setImageResource(R.drawable.ic_not_allowed);
        } else if (!bluetoothAdapter.isEnabled()) {
            ivPermissionBluetoothEnableCheck.setImageResource(R.drawable.ic_not_allowed);
        } else {
            ivPermissionBluetoothEnableCheck.setImageResource(R.drawable.ic_allowed);
        }

    }

    /**
     * The main toolbar's back arrow sends a normal back press to the activity. That press can
     * reach onBackPressed in this fragment if the host forwards it through IOnBackPressed.
     */
    private void navigateBack(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Used as the OK action for the no-connection alerts. It only dismisses the dialog.
     */
    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Toolbar back action of the user consent panel. It uses the same slide-out as onBackPressed
     * but closes only this panel.
     */
    private void slideOutUserConsent(View v) {
        TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
        sliding_out.setDuration(500);
        sliding_out.setFillAfter(false);
        subViewUserConsent.startAnimation(sliding_out);
        subViewUserConsent.setVisibility(View.GONE);
    }

    /**
     * Toolbar back action of the account panel: it slides out 1000 pixels right and is marked GONE
     * at once.
     */
    private void slideOutAccount(View v) {
        TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
        sliding_out.setDuration(500);
        sliding_out.setFillAfter(false);
        subViewAccount.startAnimation(sliding_out);
        subViewAccount.setVisibility(View.GONE);
    }

    /**
     * Toolbar back action of the support panel, with the same 500 ms slide-out.
     */
    private void slideOutSupport(View v) {
        TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
        sliding_out.setDuration(500);
        sliding_out.setFillAfter(false);
        subViewSupport.startAnimation(sliding_out);
        subViewSupport.setVisibility(View.GONE);
    }

    /**
     * Toolbar back action of the services panel, with the same 500 ms slide-out.
     */
    private void slideOutService(View v) {
        TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
        sliding_out.setDuration(500);
        sliding_out.setFillAfter(false);
        subViewService.startAnimation(sliding_out);
        subViewService.setVisibility(View.GONE);
    }

    /**
     * Toolbar back action of the legal panel. It hides only the legal panel and leaves the user
     * consent panel's visibility as it is.
     */
    private void slideOutLegal(View v) {
        TranslateAnimation sliding_out = new TranslateAnimation(0, 1000, 0, 0);
        sliding_out.setDuration(500);
        sliding_out.setFillAfter(false);
        subViewLegal.startAnimation(sliding_out);
        subViewLegal.setVisibility(View.GONE);
    }

    private void handleDeleteConfirmation(Boolean anyInactiveAccounts) {
        // with another account present, confirming switches back to it; otherwise it logs out
        DialogInterface.OnClickListener onConfirmListener = anyInactiveAccounts
                ? this::switchAccountAfterConfirm
                : this::logoutAfterConfirm;
        // The no button has no listener, so it only closes the dialog.
        Util.showAlertDialog(
                (AppCompatActivity) getActivity(),
                getString(R.string.logout_account_confirmation_title),
                getString(R.string.logout_account_confirmation),
                getString(R.string.yes),
                onConfirmListener,
                getString(R.string.no),
                null
        );
    }

    /**
     * The dialog arguments are ignored, and the returned subscription is not stored.
     */
    private void logoutAfterConfirm(DialogInterface dialog, int which) {
        logout();
    }

    /**
     * Static entry that calls switchAccountAfterConfirm on the given fragment with the same dialog
     * arguments.
     */
    public static void confirmSwitchAccount(SettingsFragment fragment, DialogInterface dialog, int which) {
        fragment.switchAccountAfterConfirm(dialog, which);
    }

    /**
     * The confirm action used when other accounts exist. It starts switchAccount and ignores the
     * dialog arguments.
     */
    private void switchAccountAfterConfirm(DialogInterface dialog, int which) {
        switchAccount();
    }

}
