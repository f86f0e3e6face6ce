/*
 * Keeps the device awake and scanning in the foreground for about a minute each time this alarm
 * broadcast arrives, then returns to background scanning. onReceive takes a partial wake lock with
 * a 60-second timeout, starts a foreground scan, makes sure the PeriodicScheduler singleton exists
 * and schedules it again. It then starts a 60-second RxJava timer on the computation scheduler.
 * The timer's single tick is mapped to FALSE and ignored; completion and error both switch back to
 * background scanning and release the lock if it is still held.
 */
package com.ixrovik.belredex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ixrovik.belredex.comms.ScanManager;
import com.ixrovik.belredex.logging.ApplicationLogManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.operators.OnSubscribeTimerOnce;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

import v4.PeriodicScheduler;

public class PeriodicAlarmReceiver extends BroadcastReceiver {

	public static Intent createIntent(Context context) {
		return new Intent(context, PeriodicAlarmReceiver.class);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		ApplicationLogManager.debug("PeriodicAlarmReceiver schedule an immediate job to scan");
		//release wakelock after a sync operation
		PowerManager pm =
				(PowerManager) context.getSystemService(Context.POWER_SERVICE);
		final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PeriodicAlarmReceiver");
		// The timeout lets the system drop the lock by itself even if the timer never completes.
		wakeLock.acquire(60 * 1000L /*60 seconds*/);
		ApplicationLogManager.debug("Acquire wakelock for at most 60s");
		ScanManager.getInstance(context).foregroundScan(context);

		// Creates the shared scheduler on first use, so schedule() always has an instance to call.
		if (PeriodicScheduler.instance == null) {
			PeriodicScheduler.instance = new PeriodicScheduler(context);
		}
		PeriodicScheduler.instance.schedule();

		// After 60 seconds go back to background scanning and release the wakelock
		Observable.timer(60L, TimeUnit.SECONDS, Schedulers.computation())
				.flatMap(PeriodicAlarmReceiver::falseObservable)
				.subscribe(PeriodicAlarmReceiver::handleFlag,
						throwable -> onSyncError(context, wakeLock, throwable),
						() -> {
							ScanManager.getInstance(context).backgroundScan(context);
							ApplicationLogManager.debug("Release wakelock after sync");
							// The lock may already have timed out, and releasing a wake lock that
							// is no longer held throws, hence the isHeld check.
							if (wakeLock.isHeld())
								wakeLock.release();
						});



	}

	public static Observable<Boolean> falseObservable(final Long l) {
		return Observable.just(Boolean.FALSE);
	}

	public static void handleFlag(Boolean aBoolean) {

	}

	public static void onSyncError(Context context, PowerManager.WakeLock wakeLock, Throwable t) {
		ScanManager.getInstance(context).backgroundScan(context); // Start background scanning
		ApplicationLogManager.debug("Release wakelock after sync");
		if (wakeLock.isHeld())
			wakeLock.release();
	}
}
