/*
 * Building an instance schedules the job of the JobSchedulerService singleton as a side effect;
 * the object keeps no state.
 */
package scheduler;

import com.ixrovik.belredex.services.JobSchedulerService;

/**
 * Uploads what is stored when the SDK starts.
 */
public final class SyncScheduler {

    public SyncScheduler() {
        JobSchedulerService.getInstance().scheduleJob();
    }
}
