/*
 * Posted by SyncThread.finalize, this quits the HandlerThread's looper safely, letting messages
 * that are already due finish first.
 */
package sync;

public final class QuitLoopTask implements Runnable {
  public final SyncThread owner;

  public QuitLoopTask(SyncThread owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    com.ixrovik.belredex.logging.ApplicationLogManager.info("SynchronizationThread loop quitting by request");
    owner.handlerThread.getLooper().quitSafely();
    owner.handlerThread.quitSafely();
  }
}
