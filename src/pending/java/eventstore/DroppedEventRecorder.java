package eventstore;

import metrics.DropReasons.DropReason;
import metrics.EventDropCounts;

/** Records dropped events, and provides and resets the counts of dropped events. */
public interface DroppedEventRecorder {
  /**
   * count events were dropped for dropReason, attributed to backendName.
   */
  void recordDropped(long count, DropReason dropReason, String backendName);

  EventDropCounts getDropCounts();

  void reset();
}
