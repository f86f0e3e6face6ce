/*
 * Sends device commands one at a time and retries the one in flight. sendNext takes the head of
 * pending only when ready is set, otherwise reposts itself to the sync thread every 500 ms. As a
 * java.util Observer it reacts to BelreDexNotification: COMMAND_READY sets ready and sends the
 * next command, while COMMAND_RESEND or a SendingCommand timeout resends current through
 * retryCurrent until retries run out. Each send starts the shared ConnectionTimer in the
 * SendingCommand state.
 */
package com.ixrovik.belredex.comms;

import android.os.Handler;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import sync.SyncTaskRunnable;
import sync.SyncThread;

public class CommandQueue implements Observer {
    public static final String TAG = "b";

    /**
     * Synchronized list; each single add, remove or size call is atomic.
     */
    public final List<BelreDexCommand> pending;
    public final int maxRetries;
    public boolean ready;
    /**
     * Counts attempts at current from 1; with maxRetries 2 a command is resent at most twice after
     * its first send.
     */
    public int retryCount;
    public BelreDexCommand current;

    public CommandQueue() {
        this.pending = Collections.synchronizedList(new ArrayList<>());
        this.maxRetries = 2;
        // Starting ready lets the first sendNext send at once.
        this.ready = true;
        this.retryCount = 1;
    }

    public int pendingCount() {
        return this.pending.size();
    }

    /**
     * Drops current and all pending commands and rewinds the retry count; ready keeps its value.
     */
    public void reset() {
        this.current = null;
        this.retryCount = 1;
        this.pending.clear();
    }

    public synchronized void retryCurrent() {
        // With nothing in flight, a retry falls back to a device-info request.
        if (this.current == null) {
            this.current = BelreDexCommand.forType(BelreDexCommand.CommandType.GET_DEVICE_INFO);
        }

        ApplicationLogManager.warn("Retrying last command try # " + this.retryCount + " " + this.current.toCommandString());

        // Post-increment compares the old value: calls seeing 1 and 2 resend, the call seeing 3
        // clears the queue, stops the timer and closes the connection.
        if (this.retryCount++ <= this.maxRetries) {
            ConnectionTimer.getInstance().start(ConnectionTimer.TimerState.SendingCommand);
            BelreDexInterface.getInstance().sendCommand(this.current);
        } else {
            ApplicationLogManager.warn("Send command max retries reached, let the command time out.... ");
            this.reset();
            ConnectionTimer.getInstance().stop();
            BelreDexInterface.getInstance().closeDeviceConnection();
        }
    }

    public void sendNext() {
        if (this.ready) {
            // ready is cleared even when pending is empty, so later calls keep polling until a
            // COMMAND_READY notification sets it again.
            this.retryCount = 1;
            this.ready = false;
            if (this.pending.size() > 0) {
                this.current = this.pending.remove(0);
                ApplicationLogManager.debug("Sending Command " + this.current.toCommandString());
                ApplicationLogManager.info("Start Sending Command Timer");
                ConnectionTimer.getInstance().start(ConnectionTimer.TimerState.SendingCommand);
                BelreDexInterface.getInstance().sendCommand(this.current);
            }
        } else {
            // The posted task sleeps 500 ms and calls sendNext again, repeating while not ready;
            // with a null handler the attempt is only logged and nothing is scheduled.
            BelreDexCommand inFlight = this.current;
            ApplicationLogManager.debug("Sending Command " + (inFlight == null ? "none" : inFlight.toCommandString()) + " NOT READY");
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    CommandQueue.this.sendNext();
                }
            };
            SyncThread syncThread = SyncThread.INSTANCE;
            // Reads the handler and stores the task as pendingTask under SyncThread's own lock.
            synchronized (syncThread) {
                Handler handler = syncThread.handler;
                if (handler == null) {
                    ApplicationLogManager.warn("c", "Synchronization handler is null");
                } else {
                    syncThread.pendingTask = task;
                    handler.post(new SyncTaskRunnable(syncThread, task));
                }
            }
        }

        ApplicationLogManager.debug("Command pool size " + this.pending.size());
    }

    @Override
    public void update(Observable observable, Object object) {
        if (object instanceof BelreDexNotification) {
            BelreDexNotification notification = (BelreDexNotification) object;
            BelreDexNotification.NotificationType type = notification.type;

            // This branch is the only place ready goes back to true after construction.
            if (type == BelreDexNotification.NotificationType.COMMAND_READY) {
                ready = true;
                sendNext();
            } else if (type == BelreDexNotification.NotificationType.COMMAND_RESEND) {
                // The timer is stopped before retrying; retryCurrent restarts it only if it
                // resends.
                ConnectionTimer.getInstance().stop();
                ApplicationLogManager.appLog("COMMAND_RESEND: CRC fail, retry");
                retryCurrent();
            } else if (type == BelreDexNotification.NotificationType.TIMER_COMPLETE) {
                Object objPayLoad = notification.payload;
                if (objPayLoad instanceof ConnectionTimer.TimerState) {
                    ConnectionTimer.TimerState state = (ConnectionTimer.TimerState) objPayLoad;
                    ApplicationLogManager.info("Timeout : " + state.toString());
                    // Only SendingCommand timeouts trigger a retry; other states are just logged
                    // here.
                    if (state == ConnectionTimer.TimerState.SendingCommand) {
                        ApplicationLogManager.appLog("SendingCommand Timeout: CRC fail, retry");
                        retryCurrent();
                    }
                }
            }
        }
    }


    public void enqueue(BelreDexCommand... commands) {
        // Appends in argument order behind any pending commands; nothing is sent until sendNext
        // runs.
        Collections.addAll(this.pending, commands);
        ApplicationLogManager.debug("Added new command. Current list...");
        for (BelreDexCommand command : this.pending) {
            command.toCommandString();
        }
    }

    public List<BelreDexCommand> getPending() {
        return this.pending;
    }
}
