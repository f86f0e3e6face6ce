/*
 * Android service that exposes the sync adapter to the system sync framework. onCreate builds one
 * SyncAdapter kept in a static field, and onBind returns that adapter's binder.
 */
package com.garrira.app.feature.sync.domain;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import timber.log.Timber;

public class SyncService extends Service {
    private static final Object _SyncAdapterLock = new Object();
    private static SyncAdapter _SyncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.i("Service created", new Object[0]);

        // The static lock ensures that concurrent onCreate calls create only one adapter, and
        // later service instances reuse it along with its subscriptions.
        synchronized(_SyncAdapterLock){
            if(_SyncAdapter == null){
                _SyncAdapter = new SyncAdapter(getApplicationContext(),
                  true);
            }
        }
    }

    @Override
    public void onDestroy() {
        Timber.i("Service destroyed", new Object[0]);

        super.onDestroy();
    }

    public static Intent getStartIntent(final Context context) {
        return new Intent((context), SyncService.class);
    }

    @Override
    public IBinder onBind(Intent intent){
        // Android calls onCreate before onBind, so the adapter already exists here.
        return _SyncAdapter.getSyncAdapterBinder();
    }
}
