/*
 * A countdown driven by a one-thread scheduled executor ticking every 0.5 s, shared as a singleton
 * built at class load. start sets a deadline a state's number of seconds past the current elapsed
 * count; each tick while running adds 0.5 and, once elapsed passes the deadline, stops and posts a
 * timer notification carrying the state through BelreDexInterface. stop pauses counting while
 * ticks continue; cancel ends the ticks.
 */
package com.ixrovik.belredex.comms;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectionTimer {

    public enum TimerState {
        /**
         * Timeouts in seconds; IDLE is 31,536,000 s, a 365-day year.
         */
        Connection(12), Scanning(4), ScanDelay(4), SendingCommand(4), IDLE(31536000), DialogDelay(1);

        public final int timeoutSeconds;

        TimerState(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
        }

        public int getTimeoutSeconds() {
            return timeoutSeconds;
        }
    }

    public static final int CONNECTION_TIMEOUT = 12;
    public static final int SCANNING_TIMEOUT = 4;
    public static final int SCAN_DELAY_TIMEOUT = 4;
    public static final int SENDING_COMMAND_TIMEOUT = 4;
    /**
     * 60 × 60 × 24 × 365 = 31,536,000, the same as IDLE's timeout.
     */
    public static final int IDLE_TIMEOUT = 60 * 60 * 24 * 365;
    public static final int DIALOG_DELAY_TIMEOUT = 1;

    public final String TAG = "c";
    public static ConnectionTimer INSTANCE = new ConnectionTimer();

    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    /**
     * 12 − 2 = 10 seconds.
     */
    public static final int RETRY_TIMEOUT = CONNECTION_TIMEOUT - 2;

    public final float TICK_IN_SECOND = 0.5f;
    public boolean running = false;
    public boolean paused = false;

    /**
     * Both in seconds; elapsed grows in 0.5 steps on the executor thread, while start reads it on
     * the caller's thread.
     */
    public float elapsed;
    public float limit;
    public TimerState state = ConnectionTimer.TimerState.Connection;

    public ScheduledFuture timerFuture;

    public ConnectionTimer(){
        // Ticking starts at once with running true, limit 0 and state Connection, so the tick
        // after elapsed reaches 0.5 posts a Connection time-up unless start sets a limit first.
        this.startTimer();
    }

    public static ConnectionTimer getInstance() {
        return ConnectionTimer.INSTANCE;
    }

    public final Runnable tick = new Runnable() {
            @Override
            public void run() {
                try {
                    if (ConnectionTimer.this.running) {
                        // Checked before adding: start(SendingCommand) at elapsed 10 sets limit
                        // 14, and the tick seeing 14.5 fires, the tenth tick after start, about
                        // 4.5 to 5 s later.
                        if (ConnectionTimer.this.elapsed > ConnectionTimer.this.limit) {
                            ConnectionTimer.this.running = false;
                            ApplicationLogManager.appLog(new Date(System.currentTimeMillis()) + " time up " +  ConnectionTimer.this.state);
                            BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithTimer(ConnectionTimer.this.state));
                        }

                        // Still added on the firing tick; once running is false elapsed stops
                        // growing.
                        ConnectionTimer.this.elapsed += TICK_IN_SECOND;

                    } else {
                        // Rebase the counters once elapsed time grows large while idle
                        if (elapsed > 1000000) {
                            // Keeps the time left: elapsed 1,000,001 with limit 1,000,005 becomes
                            // elapsed 0, limit 4; a limit already passed is left unchanged.
                            if (limit > elapsed) {
                                limit -= elapsed;
                            }
                            elapsed = 0;
                        }
                    }
                } catch (Exception e) {
                    // Catching here keeps run from throwing, since a periodic task that throws
                    // gets no further runs from scheduleAtFixedRate.
                    ApplicationLogManager.error("Connection Timer Error : ",e.getMessage());
                }
            }
        };

    public final void startTimer() {
        // Period is (long)(1000 × 0.5) = 500 ms, with the first run immediately.
        timerFuture = executor.scheduleAtFixedRate(tick, 0, (long)(1000L * TICK_IN_SECOND), TimeUnit.MILLISECONDS);
        BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.TIMER_START));
        this.running = true;
    }

    public void start(TimerState state) {
        ApplicationLogManager.info("Timer Start : " + state.toString());
        // The deadline is relative to elapsed, not wall time, so a new start simply measures from
        // wherever elapsed stands.
        this.limit = this.elapsed + state.timeoutSeconds;
        BelreDexInterface.getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.TIMER_START));
        this.state = state;
        this.running = true;
    }

    public void stop() {
        ApplicationLogManager.info("------ Stop timer ------");
        this.running = false;
    }

    public void cancel() {
        this.running = false;
        // cancel(true) removes the periodic tick; later start calls set running but nothing counts
        // until startTimer schedules it again.
        this.timerFuture.cancel(true);
        ApplicationLogManager.warn("Connection Timer Shutdown");
    }
}
