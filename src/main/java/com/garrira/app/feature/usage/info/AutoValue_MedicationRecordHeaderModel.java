/*
 * Immutable value holding a header row's date, with value-based equality, hashing and a text form,
 * created only through its nested Builder. The Builder rejects a null date when it is set and
 * refuses to build until one is given, so recordDate is never null in an instance.
 */
package com.garrira.app.feature.usage.info;

import org.joda.time.DateTime;

final class AutoValue_MedicationRecordHeaderModel extends MedicationRecordHeaderModel {

  private final DateTime recordDate;

  private AutoValue_MedicationRecordHeaderModel(DateTime recordDate) {
    this.recordDate = recordDate;
  }

  @Override
  public DateTime recordDate() {
    return recordDate;
  }

  @Override
  public String toString() {
    return "MedicationRecordHeaderModel{"
        + "recordDate=" + recordDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MedicationRecordHeaderModel) {
      MedicationRecordHeaderModel that = (MedicationRecordHeaderModel) o;
      // Accepts any MedicationRecordHeaderModel, not only this class, and compares through
      // recordDate(); Joda DateTime equality also requires the same chronology and zone, so equal
      // instants in different zones are unequal.
      return this.recordDate.equals(that.recordDate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // With a date hash of 5: h = 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006.
    h *= 1000003;
    h ^= this.recordDate.hashCode();
    return h;
  }

  public static final class Builder extends MedicationRecordHeaderModel.Builder {
    private DateTime recordDate;
    @Override
    public MedicationRecordHeaderModel.Builder recordDate(DateTime recordDate) {
      if (recordDate == null) {
        throw new NullPointerException("Null recordDate");
      }
      this.recordDate = recordDate;
      return this;
    }
    @Override
    public MedicationRecordHeaderModel build() {
      // Collects the names of unset properties, giving "Missing required properties: recordDate".
      String missing = "";
      if (this.recordDate == null) {
        missing += " recordDate";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MedicationRecordHeaderModel(
          this.recordDate);
    }
  }

}
