/*
 * Routes a TaskResult to unpairSuccess() when its success flag is set and to unpairFail()
 * otherwise; subclasses supply both methods.
 */
package com.ixrovik.belredex.comms;

public abstract class BelreDexUnpairCallback implements ResultCallback {


  @Override
  public void call(TaskResult taskResult) {
    if (taskResult.success) {
      unpairSuccess();
    } else {
      unpairFail();
    }
  }

  public abstract void unpairSuccess();

  public abstract void unpairFail();
}
