/*
 * Manages one Rx subscription to the shared SyncEvents stream: start replaces any earlier
 * subscription, and events that pass the ScanStateMapper filter go on to the sync handlers.
 */
package v4;

import android.content.Context;

import app.ble.BackgroundSyncLogger;
import app.ble.BleScanManager;
import app.ble.ScanStateMapper;
import app.sync.SyncEvents;

import com.garrira.app.feature.sync.domain.SyncEventHandler;
import com.garrira.app.feature.sync.domain.SyncMultiHandler;

import rx.Subscription;

/**
 * The background sync session: a paired sensor that advertises data or a pending reminder is
 * asked to connect.
 */
public final class SessionManager {
    public static SessionManager instance;
    public final Context context;
    public Subscription subscription;

    public SessionManager(Context context) {
        this.context = context;
    }

    public void start() {
        // Unsubscribing first means repeated start calls leave only one live pipeline.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // In RxJava's subscribe order, SyncMultiHandler receives each event, SyncEventHandler
        // receives errors and BackgroundSyncLogger receives completion.
        subscription = SyncEvents.events
                .filter(new ScanStateMapper(BleScanManager.instance, 0))
                .subscribe(new SyncMultiHandler(4), new SyncEventHandler(4), new BackgroundSyncLogger());
    }
}
