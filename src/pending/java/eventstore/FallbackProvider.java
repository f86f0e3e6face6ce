/*
 * Exposes StoreDefaults.VALUE through a raw javax.inject Provider, with one shared provider held
 * in InstanceHolder.
 */
package eventstore;

import javax.inject.Provider;

public final class FallbackProvider implements Provider {

  @Override
  public Object get() {
    // Every call returns the same StoreDefaults.VALUE.
    return StoreDefaults.VALUE;
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first initialized.
     */
    public static final FallbackProvider INSTANCE = new FallbackProvider();
  }
}
