/*
 * Java-callable static accessors that return the BelreDex singleton and its required runtime
 * permissions from the Kotlin companion object.
 */
package com.ixrovik.belredex.comms;

import android.content.Context;

/**
 * Static forwarders to the BelreDex companion object.
 */
public final class BelreDexKt {

  public static BelreDex getBelreDex() {
    return BelreDex.Companion.getInstance();
  }

  public static String[] getRequiredRuntimePermissions(Context context) {
    return BelreDex.Companion.getRequiredRuntimePermissions(context);
  }
}
