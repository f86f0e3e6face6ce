/*
 * Switches the scan kept in BleScanManager.instance, whose scanSubscription field holds the
 * running scan; ScanManager itself holds no scan state. Each switch to background unsubscribes the
 * old subscription before storing a new one, so the previous scan is never left running.
 */
package com.ixrovik.belredex.comms;

import android.content.Context;

import app.ble.BackgroundScanFactory;
import app.ble.BackgroundScanLogger;
import app.ble.BleScanManager;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import com.garrira.app.feature.sync.domain.SyncEventHandler;
import com.garrira.app.feature.sync.domain.SyncMultiHandler;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Switches the sensor scan between foreground (low latency, while the SDK syncs) and background
 * (balanced, and only while the adapter is ready).
 */
public final class ScanManager {
    public static ScanManager instance;

    /**
     * The instance is created on the first call and reused afterwards; the context argument is not
     * used.
     */
    public static ScanManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    public void foregroundScan(Context context) {
        BleScanManager.instance.startForegroundScan();
    }

    /**
     * Stops the scan that is running, for a caller that scans on its own terms.
     */
    public void disableScanJobs() {
        BleScanManager manager = BleScanManager.instance;
        if (manager != null && manager.scanSubscription != null) {
            manager.scanSubscription.unsubscribe();
        }
    }

    public void backgroundScan(Context context) {
        BleScanManager manager = BleScanManager.instance;
        if (manager.scanSubscription != null) {
            manager.scanSubscription.unsubscribe();
        }
        ApplicationLogManager.debug("Turn into background scanning");
        // Set before the new scan is subscribed, so the flag is already false when that scan
        // starts.
        manager.foreground = false;
        // defer builds a fresh scan for each subscription, so every retry starts anew. doOnError
        // runs on every error, and retry(3) allows four attempts before the error handler gets the
        // failure. Results arrive on the io scheduler.
        manager.scanSubscription = Observable.defer(new BackgroundScanFactory(manager))
                .doOnError(new SyncEventHandler(12))
                .retry(3)
                .observeOn(Schedulers.io())
                .subscribe(new SyncMultiHandler(10), new SyncMultiHandler(11), new BackgroundScanLogger());
    }
}
