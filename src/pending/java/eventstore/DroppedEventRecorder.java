package eventstore;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/** Records dropped events, and provides and resets the counts of dropped events. */
public interface DroppedEventRecorder {
  /**
   * count events were dropped for dropReason, attributed to backendName.
   */
  void recordDropped(long count, LogEventDropped.Reason dropReason, String backendName);

  ClientMetrics getDropCounts();

  void reset();
}
