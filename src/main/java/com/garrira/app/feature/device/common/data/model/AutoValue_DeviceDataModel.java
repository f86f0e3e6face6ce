/*
 * Immutable value implementation of DeviceDataModel, built through its nested Builder. The six
 * primitive properties (batteryLevel, isPaired, isRegistered, prescriptionId, supportsReminders,
 * connectionErrorDetected) must each be set explicitly, tracked by a bitmask so build() can tell
 * an unset value from a default 0 or false. The object-valued properties may stay null. equals,
 * hashCode and toString cover all fifteen properties, so instances behave as values in sets, maps
 * and comparisons.
 */
package com.garrira.app.feature.device.common.data.model;

import java.util.Date;

/**
 * Extends the abstract DeviceDataModel, so getTrimedSerialNumber is inherited and works on
 * serialNumber exactly as stored here.
 */
final class AutoValue_DeviceDataModel extends DeviceDataModel {

  private final String name;
  private final String medicationName;
  private final String serialNumber;
  /**
   * Dates are kept as the same objects passed in, so later changes to a caller's Date show through
   * lastSync, startDate and endDate.
   */
  private final Date lastSync;
  private final int batteryLevel;
  private final boolean isPaired;
  /**
   * The flags are primitive booleans, so unlike the Integer fields of Device they can never be
   * null.
   */
  private final boolean isRegistered;
  private final int prescriptionId;
  private final boolean supportsReminders;
  private final Date startDate;
  private final Date endDate;
  private final String firmwareVersion;
  private final String hardwareVersion;
  private final String hardwareModel;
  private final boolean connectionErrorDetected;

  /**
   * Private; reached only through Builder.build(), after all six primitive properties have been
   * confirmed set.
   */
  private AutoValue_DeviceDataModel(
      String name,
      String medicationName,
      String serialNumber,
      Date lastSync,
      int batteryLevel,
      boolean isPaired,
      boolean isRegistered,
      int prescriptionId,
      boolean supportsReminders,
      Date startDate,
      Date endDate,
      String firmwareVersion,
      String hardwareVersion,
      String hardwareModel,
      boolean connectionErrorDetected) {
    this.name = name;
    this.medicationName = medicationName;
    this.serialNumber = serialNumber;
    this.lastSync = lastSync;
    this.batteryLevel = batteryLevel;
    this.isPaired = isPaired;
    this.isRegistered = isRegistered;
    this.prescriptionId = prescriptionId;
    this.supportsReminders = supportsReminders;
    this.startDate = startDate;
    this.endDate = endDate;
    this.firmwareVersion = firmwareVersion;
    this.hardwareVersion = hardwareVersion;
    this.hardwareModel = hardwareModel;
    this.connectionErrorDetected = connectionErrorDetected;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String medicationName() {
    return medicationName;
  }

  @Override
  public String serialNumber() {
    return serialNumber;
  }

  @Override
  public Date lastSync() {
    return lastSync;
  }

  @Override
  public int batteryLevel() {
    return batteryLevel;
  }

  @Override
  public boolean isPaired() {
    return isPaired;
  }

  @Override
  public boolean isRegistered() {
    return isRegistered;
  }

  @Override
  public int prescriptionId() {
    return prescriptionId;
  }

  @Override
  public boolean supportsReminders() {
    return supportsReminders;
  }

  @Override
  public Date startDate() {
    return startDate;
  }

  @Override
  public Date endDate() {
    return endDate;
  }

  @Override
  public String firmwareVersion() {
    return firmwareVersion;
  }

  @Override
  public String hardwareVersion() {
    return hardwareVersion;
  }

  @Override
  public String hardwareModel() {
    return hardwareModel;
  }

  @Override
  public boolean connectionErrorDetected() {
    return connectionErrorDetected;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any DeviceDataModel read through its accessors; object fields are compared
    // null-safely, with null equal only to null, and primitives with ==.
    if (o instanceof DeviceDataModel) {
      DeviceDataModel that = (DeviceDataModel) o;
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && ((this.medicationName == null) ? (that.medicationName() == null) : this.medicationName.equals(that.medicationName()))
           && ((this.serialNumber == null) ? (that.serialNumber() == null) : this.serialNumber.equals(that.serialNumber()))
           && ((this.lastSync == null) ? (that.lastSync() == null) : this.lastSync.equals(that.lastSync()))
           && (this.batteryLevel == that.batteryLevel())
           && (this.isPaired == that.isPaired())
           && (this.isRegistered == that.isRegistered())
           && (this.prescriptionId == that.prescriptionId())
           && (this.supportsReminders == that.supportsReminders())
           && ((this.startDate == null) ? (that.startDate() == null) : this.startDate.equals(that.startDate()))
           && ((this.endDate == null) ? (that.endDate() == null) : this.endDate.equals(that.endDate()))
           && ((this.firmwareVersion == null) ? (that.firmwareVersion() == null) : this.firmwareVersion.equals(that.firmwareVersion()))
           && ((this.hardwareVersion == null) ? (that.hardwareVersion() == null) : this.hardwareVersion.equals(that.hardwareVersion()))
           && ((this.hardwareModel == null) ? (that.hardwareModel() == null) : this.hardwareModel.equals(that.hardwareModel()))
           && (this.connectionErrorDetected == that.connectionErrorDetected());
    }
    // Anything that is not a DeviceDataModel, including null, is never equal.
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-then-XOR fold in the same field order as equals, null counting as 0; ints are
    // XORed in directly and each boolean as 1231 for true or 1237 for false, the values
    // Boolean.hashCode uses, so equal models always hash alike.
    int h = 1;
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (medicationName == null) ? 0 : medicationName.hashCode();
    h *= 1000003;
    h ^= (serialNumber == null) ? 0 : serialNumber.hashCode();
    h *= 1000003;
    h ^= (lastSync == null) ? 0 : lastSync.hashCode();
    h *= 1000003;
    h ^= batteryLevel;
    h *= 1000003;
    h ^= isPaired ? 1231 : 1237;
    h *= 1000003;
    h ^= isRegistered ? 1231 : 1237;
    h *= 1000003;
    h ^= prescriptionId;
    h *= 1000003;
    h ^= supportsReminders ? 1231 : 1237;
    h *= 1000003;
    h ^= (startDate == null) ? 0 : startDate.hashCode();
    h *= 1000003;
    h ^= (endDate == null) ? 0 : endDate.hashCode();
    h *= 1000003;
    h ^= (firmwareVersion == null) ? 0 : firmwareVersion.hashCode();
    h *= 1000003;
    h ^= (hardwareVersion == null) ? 0 : hardwareVersion.hashCode();
    h *= 1000003;
    h ^= (hardwareModel == null) ? 0 : hardwareModel.hashCode();
    h *= 1000003;
    h ^= connectionErrorDetected ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    // Lists all fifteen properties in declaration order; Dates use Date.toString, so their text
    // depends on the default time zone.
    return "DeviceDataModel{"
        + "name=" + name + ", "
        + "medicationName=" + medicationName + ", "
        + "serialNumber=" + serialNumber + ", "
        + "lastSync=" + lastSync + ", "
        + "batteryLevel=" + batteryLevel + ", "
        + "isPaired=" + isPaired + ", "
        + "isRegistered=" + isRegistered + ", "
        + "prescriptionId=" + prescriptionId + ", "
        + "supportsReminders=" + supportsReminders + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "firmwareVersion=" + firmwareVersion + ", "
        + "hardwareVersion=" + hardwareVersion + ", "
        + "hardwareModel=" + hardwareModel + ", "
        + "connectionErrorDetected=" + connectionErrorDetected
        + "}";
  }

  /**
   * Setters overwrite and return this; primitive setters also mark their bit, so calling one twice
   * keeps the bit set and the last value wins.
   */
  public static final class Builder extends DeviceDataModel.Builder {
    private String name;
    private String medicationName;
    private String serialNumber;
    private Date lastSync;
    /**
     * Primitives start at 0 or false; those defaults never reach a built model because build()
     * refuses any property that was not set.
     */
    private int batteryLevel;
    private boolean isPaired;
    private boolean isRegistered;
    private int prescriptionId;
    private boolean supportsReminders;
    private Date startDate;
    private Date endDate;
    private String firmwareVersion;
    private String hardwareVersion;
    private String hardwareModel;
    private boolean connectionErrorDetected;
    // One bit per required primitive property that has been set
    private byte setBits;
    @Override
    public DeviceDataModel.Builder name(String name) {
      // Object setters accept null and record no bit, so these properties are optional.
      this.name = name;
      return this;
    }
    @Override
    public DeviceDataModel.Builder medicationName(String medicationName) {
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public DeviceDataModel.Builder serialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
      return this;
    }
    @Override
    public DeviceDataModel.Builder lastSync(Date lastSync) {
      this.lastSync = lastSync;
      return this;
    }
    @Override
    public DeviceDataModel.Builder batteryLevel(int batteryLevel) {
      this.batteryLevel = batteryLevel;
      // Bit 1 of setBits; the other primitive setters use 2, 4, 8, 16 and 32 in declaration order.
      setBits |= (byte) 1;
      return this;
    }
    @Override
    public DeviceDataModel.Builder isPaired(boolean isPaired) {
      this.isPaired = isPaired;
      // OR leaves any earlier bits untouched, e.g. after batteryLevel then isPaired, setBits is 1
      // | 2 = 3.
      setBits |= (byte) 2;
      return this;
    }
    @Override
    public DeviceDataModel.Builder isRegistered(boolean isRegistered) {
      this.isRegistered = isRegistered;
      setBits |= (byte) 4;
      return this;
    }
    @Override
    public DeviceDataModel.Builder prescriptionId(int prescriptionId) {
      // Like batteryLevel, any int is accepted, including 0 and negatives; only the fact that the
      // setter ran is recorded.
      this.prescriptionId = prescriptionId;
      setBits |= (byte) 8;
      return this;
    }
    @Override
    public DeviceDataModel.Builder supportsReminders(boolean supportsReminders) {
      this.supportsReminders = supportsReminders;
      // supportsReminders(false) still sets bit 16; the mask records the call, not a true value.
      setBits |= (byte) 16;
      return this;
    }
    @Override
    public DeviceDataModel.Builder startDate(Date startDate) {
      this.startDate = startDate;
      return this;
    }
    @Override
    public DeviceDataModel.Builder endDate(Date endDate) {
      this.endDate = endDate;
      return this;
    }
    @Override
    public DeviceDataModel.Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
      return this;
    }
    @Override
    public DeviceDataModel.Builder hardwareVersion(String hardwareVersion) {
      this.hardwareVersion = hardwareVersion;
      return this;
    }
    @Override
    public DeviceDataModel.Builder hardwareModel(String hardwareModel) {
      this.hardwareModel = hardwareModel;
      return this;
    }
    @Override
    public DeviceDataModel.Builder connectionErrorDetected(boolean connectionErrorDetected) {
      this.connectionErrorDetected = connectionErrorDetected;
      // Highest bit in use; with all six setters called, setBits is 1+2+4+8+16+32 = 63.
      setBits |= (byte) 32;
      return this;
    }
    @Override
    public DeviceDataModel build() {
      // Any value other than 63 means at least one primitive was never set; each missing bit adds
      // its name in a fixed order, e.g. setBits 3 yields "Missing required properties:
      // isRegistered prescriptionId supportsReminders connectionErrorDetected".
      if (setBits != 63) {
        // Each name is appended with a leading space, so the list reads naturally after the colon
        // in the message.
        StringBuilder missing = new StringBuilder();
        if ((setBits & 1) == 0) {
          missing.append(" batteryLevel");
        }
        if ((setBits & 2) == 0) {
          missing.append(" isPaired");
        }
        if ((setBits & 4) == 0) {
          missing.append(" isRegistered");
        }
        if ((setBits & 8) == 0) {
          missing.append(" prescriptionId");
        }
        if ((setBits & 16) == 0) {
          missing.append(" supportsReminders");
        }
        if ((setBits & 32) == 0) {
          missing.append(" connectionErrorDetected");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder stays usable after this; another build() yields a separate instance holding
      // the same values.
      return new AutoValue_DeviceDataModel(
          this.name,
          this.medicationName,
          this.serialNumber,
          this.lastSync,
          this.batteryLevel,
          this.isPaired,
          this.isRegistered,
          this.prescriptionId,
          this.supportsReminders,
          this.startDate,
          this.endDate,
          this.firmwareVersion,
          this.hardwareVersion,
          this.hardwareModel,
          this.connectionErrorDetected);
    }
  }

}
