/*
 * Provider that returns the static EventStoreConfigBase.config, throwing NullPointerException
 * while it is still null; InstanceHolder keeps one shared instance, created when the holder class
 * is first used.
 */
package eventstore;

import javax.inject.Provider;

public final class EventStoreConfigProvider implements Provider {

  @Override
  public Object get() {
    EventStoreConfig config = EventStoreConfigBase.config;
    if (config == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return config;
  }

  public static final class InstanceHolder {
    public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();
  }
}
