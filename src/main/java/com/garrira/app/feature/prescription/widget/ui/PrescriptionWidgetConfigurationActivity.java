/*
 * Configuration screen that lets the user choose which prescription a widget shows. onCreate reads
 * the widget id, defaults the result to cancelled, injects dependencies, binds views, then loads
 * the active account and its prescriptions into a list. One of three panels is shown: not logged
 * in, no prescriptions, or the list. Tapping a card stores the widget-to-prescription mapping,
 * refreshes that widget, and then either returns RESULT_OK or sends the user home. Loading work is
 * held in a CompositeSubscription that is cleared in onDestroy.
 */
package com.garrira.app.feature.prescription.widget.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.mainscreen.ui.view.MainActivity;
import com.garrira.app.feature.prescription.common.ui.view.PrescriptionListAdapter;
import com.garrira.app.feature.prescription.widget.background.PrescriptionWidgetProvider;

import java.util.List;

import javax.inject.Inject;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrescriptionWidgetConfigurationActivity extends BaseActivity implements PrescriptionListAdapter.OnPrescriptionCardClick,
        View.OnClickListener {

    @Inject
    Analytics analytics;
    @Inject
    DataManager dataManager;
    @BindView(R.id.prescriptions_view)
    LinearLayout prescriptionsView;
    @BindView(R.id.prescriptions_to_choose)
    ListView prescriptionList;
    @BindView(R.id.no_prescriptions_view)
    LinearLayout noPrescriptionsView;
    @BindView(R.id.no_prescriptions_text)
    TextView noPrescriptionsText;
    @BindView(R.id.launch_app)
    Button launchApp;

    /**
     * Set from the launching intent in onCreate; INVALID_APPWIDGET_ID when the intent carries
     * none.
     */
    private int appWidgetId;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionBar();

        // A widget host treats a cancelled result from its configuration activity as an aborted
        // placement, so leaving without picking a card discards the widget; only setUpIntent
        // replaces this with RESULT_OK.
        setResult(RESULT_CANCELED);

        assignAppWidgetIdFromIntent();
        if (isInvalidAppWidgetId()) {
            finish();
        }

        // Injection runs before trackScreen, which is the first use of analytics.
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_prescription_widget_configure);
        ButterKnife.bind(this);

        analytics.trackScreen(this, "Prescription Card Configuration");

        PrescriptionListAdapter prescriptionListAdapter = new PrescriptionListAdapter();
        prescriptionListAdapter.setOnPrescriptionCardClickListener(this);
        prescriptionList.setAdapter(prescriptionListAdapter);
        // The adapter is attached empty and filled asynchronously once loading finishes.
        retrieveMedications(prescriptionListAdapter);

        launchApp.setOnClickListener(this);
    }

    private void hideActionBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        getSupportActionBar().hide();
    }

    private void assignAppWidgetIdFromIntent() {
        // Reset first so that a missing extras bundle and a missing key both end as
        // INVALID_APPWIDGET_ID.
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    private boolean isInvalidAppWidgetId() {
        return appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    /**
     * Runs in two stages. The active account is fetched on the io scheduler and delivered on the
     * main thread. A null account shows the not-logged-in panel; otherwise the prescription models
     * are fetched the same way. Errors in either stage leave the screen as it was laid out.
     */
    private void retrieveMedications(PrescriptionListAdapter prescriptionListAdapter) {
        compositeSubscription.add(
                dataManager.getActiveAccount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<Account>() {
                            @Override
                            public void onSuccess(Account account) {
                                if (account == null) {
                                    showUserNotLoggedInFrom(PrescriptionWidgetConfigurationActivity.this);
                                } else {
                                    // subscribeOn affects upstream work wherever it appears in the
                                    // chain, so loading still runs on io while this callback runs
                                    // on the main thread.
                                    dataManager.getPrescriptionPresentationModels().observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(prescriptionPresentationModels -> {
                                                // The adapter is always updated first; a list of
                                                // size 0 then selects the no-prescriptions panel,
                                                // and any larger size selects the list panel.
                                                prescriptionListAdapter.setPrescriptions(prescriptionPresentationModels);
                                                if (prescriptionPresentationModels.size() == 0) {
                                                    showNoPrescriptionsFrom(PrescriptionWidgetConfigurationActivity.this);
                                                } else {
                                                    showPrescriptionsFrom(PrescriptionWidgetConfigurationActivity.this);
                                                }
                                            }, error -> {
                                                // Do nothing
                                            });
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Do nothing
                            }
                        })
        );
    }

    /**
     * This panel and the not-logged-in panel share the same views and differ only in the text
     * resource.
     */
    private void showNoPrescriptionsView() {
        prescriptionsView.setVisibility(View.GONE);
        noPrescriptionsText.setText(getResources().getText(R.string.prescription_card_widget_configuration_no_prescriptions_title));
        noPrescriptionsView.setVisibility(View.VISIBLE);
    }

    private void showUserNotLoggedInView() {
        prescriptionsView.setVisibility(View.GONE);
        noPrescriptionsText.setText(getResources().getText(R.string.prescription_card_widget_configuration_not_logged_in_title));
        noPrescriptionsView.setVisibility(View.VISIBLE);
    }

    private void showPrescriptionsView() {
        noPrescriptionsView.setVisibility(View.GONE);
        prescriptionsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrescriptionClick(int prescriptionId) {
        PreferencesHelper.getPrefsHelper()
                .setAppWidgetPrescriptionId(appWidgetId, prescriptionId);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
        PrescriptionWidgetProvider.updateAppWidget(getBaseContext(), appWidgetManager, new int[]{appWidgetId});

        setUpIntent();
        finish();
    }

    /**
     * Without a launch_mode extra, the result carries the widget id with RESULT_OK so the host
     * keeps the widget. Any launch_mode value instead starts the home screen in a new task and
     * leaves the result as cancelled.
     */
    private void setUpIntent() {
        String launchMode = getIntent().getExtras().getString("launch_mode");
        if (launchMode == null) {
            Intent resultIntent = new Intent();
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultIntent);
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    /**
     * The launch button is the only view given this listener, so every click opens MainActivity
     * and closes this screen.
     */
    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // Clearing unsubscribes pending loads so their callbacks do not update views after the
        // activity is destroyed.
        compositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * These static helpers let the loading callbacks reach the private panel methods through an
     * explicit activity reference.
     */
    public static void showPrescriptionsFrom(PrescriptionWidgetConfigurationActivity widgetConfigure) {
        widgetConfigure.showPrescriptionsView();
    }

    public static void showNoPrescriptionsFrom(PrescriptionWidgetConfigurationActivity widgetConfigure) {
        widgetConfigure.showNoPrescriptionsView();
    }

    public static void showUserNotLoggedInFrom(PrescriptionWidgetConfigurationActivity widgetConfigure) {
        widgetConfigure.showUserNotLoggedInView();
    }
}
