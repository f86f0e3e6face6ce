/*
 * Supplies the single row of a home-screen widget's collection view, showing the prescription
 * chosen for this widget id, a no-prescription message or a logged-out message. onCreate
 * subscribes to web-sync, new-log and user-session streams; relevant events update the logged-out
 * flag and call notifyAppWidgetViewDataChanged. The host then calls onDataSetChanged, which blocks
 * while loading the prescription list, and getViewAt, which rebuilds the row from that list and
 * the flag. Clickable views get fill-in intents whose "launch_mode" extra WidgetRedirectActivity
 * switches on, and onDestroy releases the subscriptions.
 */
package com.garrira.app.feature.prescription.common.ui.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.common.domain.FeatureManager;
import com.garrira.app.feature.auth.session.data.model.UserSessionResult;
import com.garrira.app.feature.prescription.common.domain.model.PrescriptionPresentationModel;
import com.garrira.app.feature.prescription.common.ui.presenter.PrescriptionPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrescriptionViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * getCount reports this as the row count, so the collection always holds exactly one card.
     */
    private static final int COUNT = 1;
    private static final int TYPE_COUNT = 1; // All items will have same layout
    /**
     * Collects the three subscriptions opened in onCreate so onDestroy can release them in one
     * call.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private Context context;
    private int appWidgetId;
    private DataManager dataManager;
    private PreferencesHelper preferencesHelper;
    private FeatureManager featureManager;
    /**
     * Set by a LOGGED_OUT session event and cleared by a successful sync or any new log; getViewAt
     * checks it before the prescription list, so the logged-out message wins even when
     * prescriptions are loaded.
     */
    private boolean userLoggedOut;

    /**
     * Replaced wholesale on each onDataSetChanged load; while it is still empty, getViewAt finds
     * no match and shows the no-prescription view unless the user is logged out.
     */
    private List<PrescriptionPresentationModel> prescriptions = new ArrayList<>();

    public PrescriptionViewsFactory(Context context, int appWidgetId) {
        userLoggedOut = false;
        this.context = context;
        this.appWidgetId = appWidgetId;
        // Dependencies come from application-wide singletons, so the application instance must
        // exist before the widget service builds this factory.
        dataManager = SmartinhalerApplicationBase.getInstance().getComponent().dataManager();
        preferencesHelper = PreferencesHelper.getPrefsHelper();
        featureManager = new FeatureManager(preferencesHelper);
    }

    /**
     * Reads the prescription id stored in preferences for this widget id and returns the first
     * loaded prescription with that id, or null when none matches, e.g. before the first load or
     * when the stored prescription is not in the list.
     */
    private PrescriptionPresentationModel getActivePrescription() {
        int widgetPrescriptionId = preferencesHelper.getAppWidgetPrescriptionId(appWidgetId);
        for (PrescriptionPresentationModel prescription : prescriptions) {
            if (prescription.prescriptionId() == widgetPrescriptionId) {
                return prescription;
            }
        }
        return null;
    }

    private void notifyDataSetChanged() {
        // Makes the host re-query the adapter behind the medications view for this widget, which
        // leads to onDataSetChanged followed by getViewAt.
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.medications);
    }

    /**
     * Fill-in intents only add extras to the collection's click template; the launch_mode values
     * written here are the ones WidgetRedirectActivity switches on.
     */
    private void setFillInIntents(PrescriptionPresenter prescriptionPresenter, RemoteViews view) {
        Intent appFillIntent = new Intent();
        appFillIntent.putExtra("launch_mode", "app_flag");
        view.setOnClickFillInIntent(R.id.with_prescription, appFillIntent);

        // Made visible in every state; both configuration buttons carry the widget id so the
        // configuration screen receives which widget was tapped.
        view.setViewVisibility(R.id.widget_configuration, View.VISIBLE);
        Intent preferencesFillIntent = new Intent();
        preferencesFillIntent.putExtra("launch_mode", "config_flag");
        preferencesFillIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        view.setOnClickFillInIntent(R.id.widget_configuration, preferencesFillIntent);
        view.setOnClickFillInIntent(R.id.no_prescription_widget_configuration, preferencesFillIntent);

        // The add-dose intent is attached only when the presenter reports availability, and its
        // extras are the values WidgetRedirectActivity passes to ManualLogActivity.getStartIntent.
        if (prescriptionPresenter.isAvailable()) {
            Intent manualLogFillIntent = new Intent();
            manualLogFillIntent.putExtra("launch_mode", "add_dose_flag");
            manualLogFillIntent.putExtra("prescription_id", prescriptionPresenter.prescriptionId());
            manualLogFillIntent.putExtra("medication_name", prescriptionPresenter.medicationName());
            manualLogFillIntent.putExtra("medication_strength", prescriptionPresenter.medicationStrength());
            manualLogFillIntent.putExtra("medication_colour", prescriptionPresenter.medicationColour());
            manualLogFillIntent.putExtra("medication_start_date", prescriptionPresenter.startDate());
            view.setOnClickFillInIntent(R.id.add_medication_dose, manualLogFillIntent);
        }
    }

    private void setPrescriptionColour(RemoteViews views, int colour) {
        // RemoteViews has no setter taking a Drawable object, so the dot is coloured, drawn onto a
        // bitmap of its intrinsic size and sent as that bitmap.
        final GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.medication_dot);
        drawable.setColor(colour);

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        views.setImageViewBitmap(R.id.medication_dot, bitmap);
    }

    private void setUpPrescriptionView(PrescriptionPresenter prescriptionPresenter, RemoteViews views) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // such as one missing the leading '#'.
        setPrescriptionColour(views, Color.parseColor(prescriptionPresenter.medicationColour()));

        views.setTextViewText(R.id.medication_name, prescriptionPresenter.medicationName());
        views.setTextViewText(R.id.medication_strength, prescriptionPresenter.medicationStrength());

        // Only ever switched to visible here; with the feature off, the button keeps the
        // visibility the layout gives it.
        if (featureManager.supportManualMedication()) {
            views.setViewVisibility(R.id.add_medication_dose, View.VISIBLE);
        }

        // With zero total prescribed doses the whole prescribed group is hidden; otherwise it is
        // filled in, and both branches set visibility explicitly.
        if (prescriptionPresenter.hasZeroTotalPrescribedDoses()) {
            views.setViewVisibility(R.id.label_prescribed, View.GONE);
            views.setViewVisibility(R.id.prescribed_am, View.GONE);
            views.setViewVisibility(R.id.prescribed_pm, View.GONE);
            views.setViewVisibility(R.id.prescribed_total, View.GONE);
        } else {
            views.setTextViewText(R.id.prescribed_am, prescriptionPresenter.prescribedAm());
            views.setTextViewText(R.id.prescribed_pm, prescriptionPresenter.prescribedPm());
            views.setTextViewText(R.id.prescribed_total, prescriptionPresenter.prescribedTotal());
            views.setViewVisibility(R.id.label_prescribed, View.VISIBLE);
            views.setViewVisibility(R.id.prescribed_am, View.VISIBLE);
            views.setViewVisibility(R.id.prescribed_pm, View.VISIBLE);
            views.setViewVisibility(R.id.prescribed_total, View.VISIBLE);
        }

        views.setTextViewText(R.id.taken_am, prescriptionPresenter.takenAm());
        views.setTextViewText(R.id.taken_pm, prescriptionPresenter.takenPm());
        views.setTextViewText(R.id.taken_total, prescriptionPresenter.takenTotal());

        if (prescriptionPresenter.hasWarning()) {
            views.setViewVisibility(R.id.last_sync_issue, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.last_sync_issue, View.GONE);
        }

        views.setTextViewText(R.id.last_synced, prescriptionPresenter.lastSyncedTime(context));
    }

    /**
     * Shares the without_prescription block and prescription_error text with the logged-out view;
     * only the message string differs.
     */
    private void showNoPrescriptionView(RemoteViews views) {
        views.setViewVisibility(R.id.with_prescription, View.GONE);
        views.setTextViewText(R.id.prescription_error, context.getResources().getString(R.string.prescription_card_widget_no_prescription));
        views.setViewVisibility(R.id.without_prescription, View.VISIBLE);
    }

    private void showPrescriptionView(RemoteViews views) {
        views.setViewVisibility(R.id.without_prescription, View.GONE);
        views.setViewVisibility(R.id.with_prescription, View.VISIBLE);
    }

    private void showUserLoggedOutView(RemoteViews views) {
        views.setViewVisibility(R.id.with_prescription, View.GONE);
        views.setTextViewText(R.id.prescription_error, context.getResources().getString(R.string.prescription_card_widget_user_logged_out));
        views.setViewVisibility(R.id.without_prescription, View.VISIBLE);
    }

    /*
    Initialize given list_item_layout when required.
    */
    @Override
    public RemoteViews getViewAt(int position) {
        // position is ignored because there is one row. The presenter is built even when the
        // prescription is null because setFillInIntents always takes one. Checks run logged-out
        // first, then missing prescription, then the full card.
        PrescriptionPresentationModel prescription = getActivePrescription();
        PrescriptionPresenter presenter = new PrescriptionPresenter(prescription);
        RemoteViews views = buildRemoteViews(R.layout.appwidget_item_prescription);
        if (isUserLoggedOut()) {
            showUserLoggedOutView(views);
        } else if (prescription == null) {
            showNoPrescriptionView(views);
        } else {
            showPrescriptionView(views);
            setUpPrescriptionView(presenter, views);
        }
        // Runs in all three states, so the configuration buttons get their intents even when
        // logged out or without a prescription.
        setFillInIntents(presenter, views);
        return views;
    }

    // Initialize any state and load data here
    @Override
    public void onCreate() {
        // Each stream is subscribed on the io scheduler and delivered on the main thread; errors
        // and completion are ignored. Only SUCCESS sync results act: they clear the logged-out
        // flag and refresh.
        compositeSubscription.add(
            dataManager.monitorWebSync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<NetworkSyncResult>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(NetworkSyncResult networkSyncResult) {
                    if (networkSyncResult == NetworkSyncResult.SUCCESS) {
                        markUserLoggedIn(PrescriptionViewsFactory.this);
                        refreshWidget(PrescriptionViewsFactory.this);
                    }
                }
            })
        );

        // Any new-log emission counts, whatever its integer value: it clears the logged-out flag
        // and refreshes.
        compositeSubscription.add(
            dataManager.monitorNewLogs()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(Integer integer) {
                    markUserLoggedIn(PrescriptionViewsFactory.this);
                    refreshWidget(PrescriptionViewsFactory.this);
                }
            })
        );

        // Only LOGGED_OUT acts; other session results leave the flag unchanged, so it is cleared
        // only by a later successful sync or new log.
        compositeSubscription.add(
            dataManager.monitorUserSession()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<UserSessionResult>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(UserSessionResult userSessionResult) {
                    if (userSessionResult == UserSessionResult.LOGGED_OUT) {
                        markUserLoggedOut(PrescriptionViewsFactory.this);
                        refreshWidget(PrescriptionViewsFactory.this);
                    }
                }
            })
        );
    }

    // Called when the notifyDataSetChanged() is triggered on the remote adapter
    // OR when onUpdate() is called.
    @Override
    public void onDataSetChanged() {
        // The host allows synchronous work here, and toBlocking().forEach waits until the
        // observable completes, applying each emitted list in turn, so the last list emitted is
        // kept; if the observable never completes, this call does not return.
        Observable<List<PrescriptionPresentationModel>> observable = dataManager.getPrescriptionPresentationModels();
        observable.toBlocking()
            .forEach(models -> onPrescriptionsLoaded(this, models));
    }

    /**
     * These static helpers delegate to private instance members and are what the anonymous
     * subscribers in onCreate call.
     */
    public static void onPrescriptionsLoaded(PrescriptionViewsFactory factory, List<PrescriptionPresentationModel> prescriptions) {
        factory.updatePrescriptions(prescriptions);
    }

    public static void refreshWidget(PrescriptionViewsFactory mAppWidgetViewsFactory) {
        mAppWidgetViewsFactory.notifyDataSetChanged();
    }

    private RemoteViews buildRemoteViews(int layoutId) {
        return new RemoteViews(context.getPackageName(), layoutId);
    }

    public static void markUserLoggedIn(PrescriptionViewsFactory mAppWidgetViewsFactory) {
        mAppWidgetViewsFactory.setUserAsLoggedIn();
    }

    public static void markUserLoggedOut(PrescriptionViewsFactory mAppWidgetViewsFactory) {
        mAppWidgetViewsFactory.setUserAsLoggedOut();
    }

    private boolean isUserLoggedOut() {
        return userLoggedOut;
    }

    private void updatePrescriptions(List<PrescriptionPresentationModel> prescriptions) {
        this.prescriptions = prescriptions;
    }

    private void setUserAsLoggedIn() {
        userLoggedOut = false;
    }

    private void setUserAsLoggedOut() {
        userLoggedOut = true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions, so with one row the only id is 0, and it stays stable.
        return true;
    }

    // A RemoteViews object that, if non-null, is returned to represent the view at position while
    // it is loading.
    // In our case we return here null to use the First item representing the model as loading view
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    // All items share a single layout.
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    // Releases the data subscriptions.
    @Override
    public void onDestroy() {
        // clear() unsubscribes every held subscription while leaving the CompositeSubscription
        // usable for later additions, unlike unsubscribe().
        compositeSubscription.clear();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
