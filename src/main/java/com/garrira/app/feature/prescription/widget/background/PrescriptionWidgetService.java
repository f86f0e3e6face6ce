/*
 * Supplies the rows of the widget's list by reading the widget id from the adapter intent built in
 * PrescriptionWidgetProvider and handing it to a PrescriptionViewsFactory.
 */
package com.garrira.app.feature.prescription.widget.background;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BaseBundle;
import android.widget.RemoteViewsService;

import com.garrira.app.feature.prescription.common.ui.view.PrescriptionViewsFactory;

public class PrescriptionWidgetService extends RemoteViewsService {

    /**
     * Gives 0 when the intent has no extras at all, and INVALID_APPWIDGET_ID when extras exist but
     * lack the id key.
     */
    private int getAppWidgetId(Intent intent) {
        int appWidgetId = 0;
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        return appWidgetId;
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(final Intent intent) {
        // The application context is passed rather than the service itself.
        return new PrescriptionViewsFactory(getApplicationContext(), getAppWidgetId(intent));
    }
}
