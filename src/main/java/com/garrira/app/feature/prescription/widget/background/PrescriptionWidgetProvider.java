/*
 * Builds and refreshes the prescription home-screen widget. For each widget id, it points the
 * R.id.medications list at PrescriptionWidgetService through an intent that carries that id. It
 * also sets a click template that opens WidgetRedirectActivity, then asks the manager to reload
 * the list data and push the new views. onUpdate and the configuration activity both go through
 * the same static routine. onDeleted drops each removed widget's stored prescription id from
 * preferences.
 */
package com.garrira.app.feature.prescription.widget.background;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.garrira.R;
import com.garrira.app.common.data.preferences.PreferencesHelper;
import com.garrira.app.feature.prescription.common.ui.view.WidgetRedirectActivity;

/**
 * Implementation of App Widget functionality.
 */
public class PrescriptionWidgetProvider extends AppWidgetProvider {

    /**
     * Public and static so the configuration activity can refresh one widget right after a
     * prescription is picked, without a provider instance; an empty array does nothing.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, PrescriptionWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Intent equality ignores extras, so writing the intent's own URI into its data makes
            // each widget's adapter intent distinct; without it, widgets could share one adapter
            // and show the same list.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_default);
            views.setRemoteAdapter(R.id.medications, intent);

            Intent appIntent = new Intent(context, WidgetRedirectActivity.class);
            // Request code 0 with an identical intent yields one shared PendingIntent for all
            // widgets; FLAG_MUTABLE lets the fill-in intents of list rows merge their extras into
            // this template.
            PendingIntent appPendingIntent = PendingIntent.getActivity(context,
                    0,
                    appIntent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            views.setPendingIntentTemplate(R.id.medications, appPendingIntent);

            // Makes the system ask the widget's list factory to reload its data.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.medications);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateAppWidget(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One helper instance serves every id in the loop; ids with no stored entry are still
        // passed to the delete call.
        PreferencesHelper prefsHelper = PreferencesHelper.getPrefsHelper();
        for (int appWidgetId : appWidgetIds) {
            prefsHelper.deleteAppWidgetPrescriptionIdEntry(appWidgetId);
        }
    }
}
