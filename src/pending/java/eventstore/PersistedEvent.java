package eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/** A wrapper for {@link EventInternal}, containing an id and a transport context. */
public abstract class PersistedEvent {
  /**
   * PersistedEventValue builds equals and hashCode from these three getters.
   */
  public abstract long getId();

  public abstract TransportContext getTransportContext();

  public abstract EventInternal getEvent();
}
