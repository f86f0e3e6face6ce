/*
 * Immutable holder of the five event store limits, each exposed through the getter
 * EventStoreConfigBase declares. equals compares through the base getters, so any
 * EventStoreConfigBase with the same five values counts as equal, and hashCode mixes the same five
 * fields so equal configs hash alike.
 */
package eventstore;

/**
 * Configuration values of the event store.
 */
public final class EventStoreConfig extends EventStoreConfigBase {

  /** Maximum size the event store may grow to, in bytes. */
  public final long maxStorageSizeInBytes;

  @Override
  public long getMaxStorageSizeInBytes() {
    return maxStorageSizeInBytes;
  }

  /** Number of persisted events to load in one batch. */
  public final int loadBatchSize;

  @Override
  public int getLoadBatchSize() {
    return loadBatchSize;
  }

  public final int criticalSectionEnterTimeoutMs;

  @Override
  public int getCriticalSectionEnterTimeoutMs() {
    return criticalSectionEnterTimeoutMs;
  }

  /** The age of the events that should be considered for clean up. */
  public final long eventCleanUpAge;

  @Override
  public long getEventCleanUpAge() {
    return eventCleanUpAge;
  }

  /** The maximum payload size in bytes stored in a single database row. */
  public final int maxBlobByteSizePerRow;

  @Override
  public int getMaxBlobByteSizePerRow() {
    return maxBlobByteSizePerRow;
  }

  /**
   * Stores the values as given; nothing is range-checked, so zero or negative limits are accepted.
   */
  public EventStoreConfig(
      long maxStorageSizeInBytes,
      int loadBatchSize,
      int criticalSectionEnterTimeoutMs,
      long eventCleanUpAge,
      int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventStoreConfigBase) {
      EventStoreConfigBase that = (EventStoreConfigBase) o;
      return this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes()
          && this.loadBatchSize == that.getLoadBatchSize()
          && this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs()
          && this.eventCleanUpAge == that.getEventCleanUpAge()
          && this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 before XORing in the next field, so field order affects the
    // result, and int overflow simply wraps.
    h *= 1000003;
    // Folds the 64-bit value into 32 bits by XORing its high half into the low half; for example
    // 4294967297 (high 1, low 1) folds to 0.
    h ^= (int) ((this.maxStorageSizeInBytes >>> 32) ^ this.maxStorageSizeInBytes);
    h *= 1000003;
    h ^= this.loadBatchSize;
    h *= 1000003;
    h ^= this.criticalSectionEnterTimeoutMs;
    h *= 1000003;
    // No explicit cast here: the compound ^= on an int narrows the long result to int implicitly,
    // giving the same fold as the maxStorageSizeInBytes line.
    h ^= (this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge;
    h *= 1000003;
    h ^= this.maxBlobByteSizePerRow;
    return h;
  }

  @Override
  public String toString() {
    return "EventStoreConfig{"
        + "maxStorageSizeInBytes="
        + maxStorageSizeInBytes
        + ", "
        + "loadBatchSize="
        + loadBatchSize
        + ", "
        + "criticalSectionEnterTimeoutMs="
        + criticalSectionEnterTimeoutMs
        + ", "
        + "eventCleanUpAge="
        + eventCleanUpAge
        + ", "
        + "maxBlobByteSizePerRow="
        + maxBlobByteSizePerRow
        + "}";
  }
}
