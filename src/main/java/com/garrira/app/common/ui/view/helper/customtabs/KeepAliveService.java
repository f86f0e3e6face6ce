/*
 * A bound service with no behaviour of its own: every bind receives the same empty Binder, which
 * exists only so the binding holds the app's process.
 */
package com.garrira.app.common.ui.view.helper.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Does nothing: a Custom Tab binds it (see CustomTabsHelper.addKeepAliveExtra) only to keep the
 * app's process alive.
 */
public class KeepAliveService extends Service {
    /**
     * Static, so one Binder is shared by every instance and every bind.
     */
    private static final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
