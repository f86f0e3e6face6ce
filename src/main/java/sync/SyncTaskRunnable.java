/*
 * Wraps one task so that, whether it finishes, throws or is null, the finally block logs
 * completion and bumps the owner's completedCount under the owner's lock.
 */
package sync;


public final class SyncTaskRunnable implements Runnable {
  public final SyncThread owner;
  public final Runnable task;

  public SyncTaskRunnable(SyncThread owner, Runnable task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    try {
      if (this.task == null) {
        com.ixrovik.belredex.logging.ApplicationLogManager.error("Synchronization task is null");
        return;
      }
      task.run();
    } finally {
      com.ixrovik.belredex.logging.ApplicationLogManager.info("Synchronized Task complete");
      synchronized (owner) {
        owner.completedCount++;
      }
    }
  }
}
