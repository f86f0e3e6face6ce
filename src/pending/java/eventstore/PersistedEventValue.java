/*
 * Immutable PersistedEvent holding an id, transport context and event. The constructor rejects a
 * null context or event, which lets equals and hashCode dereference both without null checks;
 * equals accepts any PersistedEvent whose getters return matching values.
 */
package eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Value class for PersistedEvent
 */
public final class PersistedEventValue extends PersistedEvent {

  public final long id;

  public final TransportContext transportContext;

  public final EventInternal event;

  /**
   * Any long id is accepted, including 0 or negative; a null transportContext is reported before a
   * null event.
   */
  public PersistedEventValue(long id, TransportContext transportContext, EventInternal event) {
    this.id = id;
    if (transportContext == null) {
      throw new NullPointerException("Null transportContext");
    }
    this.transportContext =  transportContext;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event =  event;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public TransportContext getTransportContext() {
    return transportContext;
  }

  @Override
  public EventInternal getEvent() {
    return event;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersistedEvent) {
      PersistedEvent that = (PersistedEvent) o;
      return this.id == that.getId()
          && this.transportContext.equals(that.getTransportContext())
          && this.event.equals(that.getEvent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves, then mixes in the
    // context and event hashes with the 1000003 multiplier.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= transportContext.hashCode();
    h *= 1000003;
    h ^= event.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PersistedEvent{"
        + "id=" + id + ", "
        + "transportContext=" + transportContext + ", "
        + "event=" + event
        + "}";
  }
}
