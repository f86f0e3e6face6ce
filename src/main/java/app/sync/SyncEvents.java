/*
 * One relay for the whole process: it never completes or errors, and subscribers get only the
 * advertisements published after they subscribe.
 */
package app.sync;

import com.jakewharton.rxrelay.PublishRelay;

import advertisement.AdvertisementRecord;

/**
 * Advertisements of the sensors, as the scan parses them.
 */
public final class SyncEvents {
    public static final PublishRelay<AdvertisementRecord> events = PublishRelay.create();
}
