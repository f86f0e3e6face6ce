package eventstore;

import java.io.Closeable;
import java.util.List;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Keeps events per TransportContext. Being Closeable, it should be closed when it is no longer
 * used.
 */
public interface EventStore extends Closeable {

  /** Persists an {@link EventInternal} for the given {@link TransportContext}. */
  PersistedEventValue persist(TransportContext transportContext, EventInternal eventInternal);

  /** Loads the persisted events for the given {@link TransportContext}. */
  Iterable<PersistedEvent> loadBatch(TransportContext transportContext);

  /** Checks whether events are stored for the given {@link TransportContext}. */
  boolean hasPendingEvents(TransportContext transportContext);

  int getEventCount();

  long getNextCallTime(TransportContext transportContext);

  void recordFailure(Iterable<PersistedEvent> events);

  void recordSuccess(Iterable<PersistedEvent> events);

  void setNextCallTime(long nextCallTimeMemoryMs, TransportContext transportContext);

  /** Returns all transport contexts registered with the event store */
  List getAllTransportContexts();
}
