package com.ixrovik.belredex;

import android.content.Context;

import app.belredex.BelreDexImpl;
import app.ble.BleScanManager;
import app.ble.SubjectHolder;
import app.database.DatabaseHelper2;
import app.sync.DataManager2;
import app.sync.SyncEvents;

import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.ixrovik.belredex.comms.ScanManager;

import com.jakewharton.rxrelay.PublishRelay;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import v4.SessionManager;

/**
 * Puts the SDK in the state that a passing init leaves (its context, data manager and BLE
 * interface, listening), without a licence: tests of what lies behind the licence check start here.
 */
public final class SdkBehindLicence {

    public static BelreDexImpl start(Context context) {
        // Each Robolectric test has a new application; the SDK's singletons of the last one go,
        // and so do its scan and the streams it left on the static relays, as with its process.
        ScanManager.getInstance(context).disableScanJobs();
        endStreams(SubjectHolder.stateSubject);
        endStreams(SyncEvents.events);
        DatabaseHelper2.instance = null;
        DataManager2.instance = null;
        BelreDexInterface.instance = null;
        BelreDexImpl.belreDexInterface = null;
        BleScanManager.instance = null;
        ScanManager.instance = null;
        SessionManager.instance = null;
        BelreDexImpl sdk = BelreDexImpl.INSTANCE;
        sdk.deleteObservers();
        sdk.observers.clear();

        BelreDexImpl.appContext = context;
        DataManager2.instance = new DataManager2();
        sdk.dataManager = DataManager2.instance;
        sdk.addObserver(sdk.commandQueue);
        BelreDexImpl.belreDexInterface = BelreDexInterfaceBle.getInstance(sdk.dataManager);
        BelreDexImpl.belreDexInterface.listen();
        BelreDexImpl.belreDexInterface.configure(sdk.dataManager, sdk.commandQueue);
        sdk.initialized = true;
        return sdk;
    }

    /** Unsubscribes every subscriber of the relay (rxrelay keeps them in its package's state). */
    private static void endStreams(PublishRelay<?> relay) {
        try {
            Object state = field(PublishRelay.class, "state").get(relay);
            Object current = ((AtomicReference<?>) state).get();
            for (Object observer : (Object[]) field(current.getClass(), "observers").get(current)) {
                ((Subscription) field(observer.getClass(), "actual").get(observer)).unsubscribe();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
