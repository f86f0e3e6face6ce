/*
 * Drives the main screen. On attach it opens a fresh subscription container, reloads features
 * whenever the peak-flow preference changes, and loads features at once if the first sync has
 * finished. The logout and additional-feature streams are started by callers and go into the same
 * container, which detachView clears after flushing analytics. Feature loading pushes the data
 * manager's features and the additional view config to the view. Sync results, login state,
 * Bluetooth state and menu actions become view calls or analytics events.
 */
package com.garrira.app.feature.mainscreen.ui.presenter;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.ResourceHelper;
import com.garrira.app.common.data.Util;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase;
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig;
import com.garrira.app.feature.mainscreen.analytics.MainScreenAnalytics;
import com.garrira.app.feature.mainscreen.ui.presenter.contract.MainActivityPresenter;
import com.garrira.app.feature.mainscreen.ui.presenter.contract.MainMvpView;
import com.garrira.app.feature.settings.additional.AdditionalViewConfigUseCase;
import com.garrira.model.SmartInhalerDevice;

import io.sentry.Sentry;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MainPresenter extends BasePresenter<MainMvpView> implements
        BasePresenter.NetworkSyncListener,
        BasePresenter.PairingModeDeviceListener, MainActivityPresenter {

    /**
     * Seconds of quiet the peak-flow preference stream needs before a change gets through.
     */
    private static final int HACK_DELAY_TO_PREVENT_CRASH = 1;
    private final DataManager mDataManager;
    private final LogoutUseCase mLogoutUseCase;
    private final Analytics mAnalytics;

    /**
     * Recreated on every attach and cleared on detach. monitorLogout and observeAdditionalFeatures
     * add to it, so they must be called after attachView or they meet a null container.
     */
    private CompositeSubscription mSubscription;

    private MainScreenAnalytics mainScreenAnalytics;
    private final AdditionalViewConfigUseCase additionalViewConfigUseCase;

    @Inject
    public MainPresenter(DataManager dataManager, Analytics analytics,
                         LogoutUseCase logoutUseCase,
                         MainScreenAnalytics mainScreenAnalytics,
                         AdditionalViewConfigUseCase additionalViewConfigUseCase) {
        mDataManager = dataManager;
        mLogoutUseCase = logoutUseCase;
        mAnalytics = analytics;
        this.mainScreenAnalytics  = mainScreenAnalytics;
        this.additionalViewConfigUseCase = additionalViewConfigUseCase;
    }

    /**
     * Logs a failure of the peak-flow preference stream with its throwable.
     */
    private static void logPeakflowPreferenceError(Throwable throwable) {
        Timber.Tree tree = Timber.asTree();
        Timber.tag("PeakFlowPref");
        tree.e(throwable, "Error monitoring peakflow preference");
    }

    @Override
    public void attachView(MainMvpView mvpView) {
        super.attachView(mvpView);

        // Initialize
        mSubscription = new CompositeSubscription();

        // Must come after the container is created, because it adds its subscription to it.
        monitorPeakflowPreference();

        // Before the first sync, features wait for a later loadFeatures call, for example from
        // onSyncCompleted.
        if (mDataManager.isFirstSyncCompleted()) {
            loadFeatures();
        }
    }

    @Override
    public void detachView() {
        // Analytics are flushed before the base class lets go of the view.
        mAnalytics.flush();
        super.detachView();

        // Clean up
        mSubscription.clear();
    }

    /**
     * Load the list of features
     */
    public void loadFeatures() {
        // Runs synchronously, so the progress indicator is shown and hidden within this one call.
        // The additional config is the observable's current value, cast to AdditionalViewConfig.
        getMvpView().showProgress(true);

        final AdditionalViewConfig additionalViewConfig =
                (AdditionalViewConfig) mDataManager.getAdditionalFeatureObservable().getValue();
        getMvpView().showFeatures(mDataManager.getFeatures(), additionalViewConfig);

        getMvpView().showProgress(false);
    }

    /**
     * Each emission of the logout stream starts the logout use case, and on success the view is
     * told the user was logged out. Errors from the outer stream are ignored, and the inner logout
     * subscription is not added to the container.
     */
    public void monitorLogout() {
        mSubscription.add(mDataManager.monitorLogOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NetworkSyncResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(NetworkSyncResult networkSyncResult) {
                        mLogoutUseCase.logout()
                                .subscribe(aVoid -> getMvpView().showUserLoggedOut(),
                                        throwable -> Timber.e(throwable, "Error occurred during logout"));
                    }
                }));
    }

    @Deprecated
    public void monitorPeakflowPreference() {
        // Changes less than a second apart collapse into one, after which features reload on the
        // main thread; the emitted flag itself is not used.
        mSubscription.add(mDataManager.monitorPeakflowPreference()
                .debounce(HACK_DELAY_TO_PREVENT_CRASH, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePeakflowPreferenceChanged,
                        MainPresenter::logPeakflowPreferenceError));
    }

    /**
     * The first emission is skipped; each later config redraws the feature list with that config.
     * An exception from the view is logged and does not end the stream.
     */
    public void observeAdditionalFeatures() {
        mSubscription.add(mDataManager.getAdditionalFeatureObservable()
                .skip(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdditionalViewConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(AdditionalViewConfig config) {
                        try {
                            getMvpView().showFeatures(mDataManager.getFeatures(), config);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }));
    }

    @Override
    public void onSyncCompleted(NetworkSyncResult syncResult) {
        // Features reload for every result; only FAILURE and NO_CONNECTION also show a message.
        Timber.d("onSyncCompleted: %s", syncResult);
        loadFeatures();

        // Show sync failed notification
        if (syncResult == NetworkSyncResult.FAILURE) {
            getMvpView().showSyncFailed();
        } else if (syncResult == NetworkSyncResult.NO_CONNECTION) {
            getMvpView().showNoConnection();
        }
    }

    /**
     * Decide if we should start a dialog to show what's new
     *
     * @param hasErrors True to skip showing the dialog
     */
    public void shouldShowNewFeatures(boolean hasErrors) {
        // NEW is the fallback when no version is stored. Once the stored version is reported as
        // not the latest, 1 is written even when hasErrors suppresses the dialog, so the next
        // check compares against that value.
        PreferencesHelper prefsHelper = PreferencesHelper.getPrefsHelper();

        if (ResourceHelper.showNewFeatures()
                && !Util.isLatestNewFeaturesVersion(prefsHelper.getStringSettings(
                        "LAST_SEEN_NEW_FEATURES_VERSION", "NEW"))) {
            if (!hasErrors) {
                getMvpView().showNewFeatures();
            }

            prefsHelper.updateSettings("LAST_SEEN_NEW_FEATURES_VERSION", "1");
        }
    }

    public void checkUserLogin() {
        // This subscription is not added to the container, so detachView does not cancel it, and
        // its errors are ignored. A null account means nobody is logged in. Otherwise Sentry's
        // PatientId tag gets the siliveId as text, or an empty string when siliveId is null.
        mDataManager.getActiveAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        if(account == null) {
                            getMvpView().showUserNotLoggedIn();
                        } else {
                            getMvpView().showUserLoggedIn();
                            Sentry.setTag("PatientId", account.siliveId() != null ? account.siliveId().toString() : "");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * Warns only when Bluetooth is off and at least one device is paired.
     */
    public void checkBluetoothEnabled(boolean enabled) {

        if (!enabled && mDataManager.getNumPairedDevices() > 0) {
            getMvpView().showBluetoothDisabled();
        }
    }

    private void handlePeakflowPreferenceChanged(Boolean enabled) {
        loadFeatures();
    }


    /**
     * Reads from the use case directly, not from the data manager observable that loadFeatures
     * uses.
     */
    public AdditionalViewConfig getAdditionalFeature() {
        return additionalViewConfigUseCase.getAdditionalConfig();
    }

    /**
     * This and the other menu handlers below only record the matching screen analytics event.
     */
    @Override
    public void onAddNewAccountClicked() {
        mainScreenAnalytics.onAddUserAccountClicked();
    }

    @Override
    public void onAdherenceSelected() {
        mainScreenAnalytics.onAdherenceSelected();
    }

    /**
     * Hands a device found in pairing mode to the view.
     */
    @Override
    public void onNewPairingModeDeviceDetected(SmartInhalerDevice device) {
        getMvpView().showDeviceDetected(device);
    }

    @Override
    public void onSettingClicked() {
        mainScreenAnalytics.onSettingClicked();
    }

    @Override
    public void onUserAccountSelected() {
        mainScreenAnalytics.onSwitchUserAccountClicked();
    }
}
