/*
 * Schedules a one-off run of SiliveUploadJobService through the system JobScheduler. A lazily
 * created singleton holds the scheduler, which is fetched from the application context on the
 * first scheduleJob call, so getPendingJobs returns null before then. Each call builds a job with
 * id 3, no minimum delay and a 1000 ms override deadline. Because the id is always the same,
 * scheduling again replaces any pending job with that id instead of queueing a second one.
 */
package com.ixrovik.belredex.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.ixrovik.belredex.sync.SiliveUploadJobService;

import java.util.List;

import app.belredex.BelreDexImpl;

public class JobSchedulerService {

	public static JobSchedulerService instance = null;
	public static final int JOB_SILIVE_UPLOAD_ID = 3;

	public JobScheduler scheduler;

	public static JobSchedulerService getInstance(){
		if(null == instance) instance = new JobSchedulerService();
		return instance;
	}

	public List<JobInfo> getPendingJobs() {
		if (scheduler == null) return null;
		return scheduler.getAllPendingJobs();
	}

	public void scheduleJob() {
		if (BelreDexImpl.appContext == null) {
			ApplicationLogManager.warn("Unable to schedule job without Application Context");
			return;
		}

		if (scheduler == null) {
			scheduler = (JobScheduler) BelreDexImpl.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		}

		JobInfo jobInfo;

			jobInfo = new JobInfo.Builder(JOB_SILIVE_UPLOAD_ID,
					new ComponentName(BelreDexImpl.appContext, SiliveUploadJobService.class))
					.setMinimumLatency(0)
					.setOverrideDeadline(1000)
					.build();


		scheduler.schedule(jobInfo);
	}
}
