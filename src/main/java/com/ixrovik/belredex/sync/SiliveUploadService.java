/*
 * Each delivered intent runs one upload on the IntentService's worker thread. Intents are handled
 * one at a time, and their contents are ignored.
 */
package com.ixrovik.belredex.sync;

import android.app.IntentService;
import android.content.Intent;

import com.ixrovik.belredex.garrira.sync.controller.SyncMedicationController;

/**
 * Uploads the stored logs, device info and advertisements once a sensor's sync is complete.
 */
public final class SiliveUploadService extends IntentService {

    public SiliveUploadService() {
        super("SiliveUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new SyncMedicationController(getApplicationContext()).sync(false, false, false, false);
    }
}
