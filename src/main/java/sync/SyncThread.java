/*
 * A single worker thread, started by its own constructor when the static INSTANCE is created,
 * starts a HandlerThread and binds handler to that thread's looper, so work posted through handler
 * runs there. finalize removes callbacks tagged with pendingTask or this and posts QuitLoopTask to
 * stop that looper. completedCount is bumped by SyncTaskRunnable under this object's lock.
 */
package sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class SyncThread extends Thread {
  public static final SyncThread INSTANCE = new SyncThread();

  public final HandlerThread handlerThread;
  public Handler handler;
  public int completedCount;
  public Runnable pendingTask;

  public SyncThread() {
    this.handlerThread = new HandlerThread("SyncTaskThread");
    start();
  }

  @Override
  public final void finalize() throws Throwable {
    synchronized (this) {
      handler.removeCallbacksAndMessages(pendingTask);
      handler.removeCallbacksAndMessages(this);
      handler.post(new QuitLoopTask(this));
    }
    super.finalize();
  }

  @Override
  public final void run() {
    try {
      this.handlerThread.start();
      this.handlerThread.getLooper();
      Looper.prepare();
      com.ixrovik.belredex.logging.ApplicationLogManager.info("SynchronizationThread entering the loop");
      // getLooper waits until the HandlerThread started above has prepared its looper, so handler
      // binds to a live looper.
      this.handler = new Handler(this.handlerThread.getLooper());
      this.handlerThread.getLooper();
      Looper.loop();
      com.ixrovik.belredex.logging.ApplicationLogManager.info("SynchronizationThread exiting gracefully");
    } catch (Throwable error) {
     com.ixrovik.belredex.logging.ApplicationLogManager.error("c", "Synchronization thread halted due to an error " + error);
    }
  }

}
