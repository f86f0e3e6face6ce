/*
 * Runs one upload through SyncMedicationController per job and keeps the job open until its
 * callback has answered four times.
 */
package com.ixrovik.belredex.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.ixrovik.belredex.garrira.sync.controller.SyncMedicationController;

/**
 * The scheduled upload: the job ends when all four uploads have answered.
 */
public final class SiliveUploadJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncMedicationController controller = new SyncMedicationController(getApplicationContext());
        controller.setSyncCallback(new SyncMedicationController.SyncCallback() {
            // Per-job counter, because each onStartJob creates a new callback; successes and
            // failures count alike.
            private int answered;

            private void answer() {
                // The fourth answer finishes the job with false, so the job is not rescheduled.
                if (++answered == 4) {
                    jobFinished(params, false);
                }
            }

            @Override
            public void onDeviceInfoSynced(boolean success) {
                answer();
            }

            @Override
            public void onPhysiologicalLogSynced(boolean success) {
                answer();
            }

            @Override
            public void onMedicationLogSynced(boolean success) {
                answer();
            }

            @Override
            public void onAdvertisementSynced(boolean success) {
                answer();
            }
        });
        controller.sync(false, false, false, false);
        // True tells the system the work goes on after return, so the job lasts until jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the system to reschedule a job that is stopped before all four answers arrive.
        return true;
    }
}
