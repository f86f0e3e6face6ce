/*
 * Immutable value implementation of Device, filled in by its nested Builder, which rejects a null
 * serial both in the setter and again in build(). Because serial can never be null, equals and
 * hashCode use it directly, while the other five fields are nullable and handled null-safely.
 * Equality is by value against any Device read through its accessors, so an instance matches
 * another Device implementation holding the same six values.
 */
package com.garrira.app.feature.device.common.data.model;

final class AutoValue_Device extends Device {

  private final String serial;
  private final String type;
  private final Integer lastSync;
  private final Integer batteryLevel;
  private final Integer isRegistered;
  private final String model;

  /**
   * Private: instances come from Builder.build(), which has already made sure serial is non-null.
   */
  private AutoValue_Device(
      String serial,
      String type,
      Integer lastSync,
      Integer batteryLevel,
      Integer isRegistered,
      String model) {
    this.serial = serial;
    this.type = type;
    this.lastSync = lastSync;
    this.batteryLevel = batteryLevel;
    this.isRegistered = isRegistered;
    this.model = model;
  }

  @Override
  public String serial() {
    return serial;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public Integer lastSync() {
    return lastSync;
  }

  @Override
  public Integer batteryLevel() {
    return batteryLevel;
  }

  @Override
  public Integer isRegistered() {
    return isRegistered;
  }

  @Override
  public String model() {
    return model;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Device) {
      Device that = (Device) o;
      // serial needs no null guard since build() never produces a null one; each of the other
      // fields treats null as equal only to null.
      return (this.serial.equals(that.serial()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.lastSync == null) ? (that.lastSync() == null) : this.lastSync.equals(that.lastSync()))
           && ((this.batteryLevel == null) ? (that.batteryLevel() == null) : this.batteryLevel.equals(that.batteryLevel()))
           && ((this.isRegistered == null) ? (that.isRegistered() == null) : this.isRegistered.equals(that.isRegistered()))
           && ((this.model == null) ? (that.model() == null) : this.model.equals(that.model()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR over each field in declaration order, with null counting as 0, so equal
    // objects always give equal hashes; e.g. serial "A" (hash 65) makes the first step 1000003 ^
    // 65 = 999938.
    int h = 1;
    h *= 1000003;
    h ^= serial.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= (lastSync == null) ? 0 : lastSync.hashCode();
    h *= 1000003;
    h ^= (batteryLevel == null) ? 0 : batteryLevel.hashCode();
    h *= 1000003;
    h ^= (isRegistered == null) ? 0 : isRegistered.hashCode();
    h *= 1000003;
    h ^= (model == null) ? 0 : model.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Prints every field, with a null value shown as the text "null".
    return "Device{"
        + "serial=" + serial + ", "
        + "type=" + type + ", "
        + "lastSync=" + lastSync + ", "
        + "batteryLevel=" + batteryLevel + ", "
        + "isRegistered=" + isRegistered + ", "
        + "model=" + model
        + "}";
  }

  /**
   * Mutable and reusable: each setter overwrites its field and returns this, and each build()
   * makes a new instance from the current values.
   */
  public static final class Builder extends Device.Builder {
    private String serial;
    private String type;
    private Integer lastSync;
    private Integer batteryLevel;
    private Integer isRegistered;
    private String model;
    @Override
    public Device.Builder serial(String serial) {
      // Fails fast so a null serial is never stored; build() still checks for a builder whose
      // serial was never set at all.
      if (serial == null) {
        throw new NullPointerException("Null serial");
      }
      this.serial = serial;
      return this;
    }
    @Override
    public Device.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Device.Builder lastSync(Integer lastSync) {
      this.lastSync = lastSync;
      return this;
    }
    @Override
    public Device.Builder batteryLevel(Integer batteryLevel) {
      this.batteryLevel = batteryLevel;
      return this;
    }
    @Override
    public Device.Builder isRegistered(Integer isRegistered) {
      this.isRegistered = isRegistered;
      return this;
    }
    @Override
    public Device.Builder model(String model) {
      this.model = model;
      return this;
    }
    @Override
    public Device build() {
      // Collects names of unset required properties; serial is the only one, which gives "Missing
      // required properties: serial".
      String missing = "";
      if (this.serial == null) {
        missing += " serial";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Device(
          this.serial,
          this.type,
          this.lastSync,
          this.batteryLevel,
          this.isRegistered,
          this.model);
    }
  }

}
