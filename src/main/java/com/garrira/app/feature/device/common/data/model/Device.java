/*
 * Abstract value type for a stored device row: a required serial, plus optional type and model and
 * Integer lastSync, batteryLevel and isRegistered, any of which may be null.
 */
package com.garrira.app.feature.device.common.data.model;

public abstract class Device {

  /**
   * Each call returns a new builder; its build() fails unless serial was set.
   */
  public static Builder builder() {
    return new AutoValue_Device.Builder();
  }

  public abstract Integer batteryLevel();

  public abstract Integer isRegistered();

  public abstract Integer lastSync();

  public abstract String model();

  public abstract String serial();

  public abstract String type();

  public abstract static class Builder {

    public abstract Builder serial(String serial);

    public abstract Builder type(String type);

    public abstract Builder lastSync(Integer lastSync);

    public abstract Builder batteryLevel(Integer batteryLevel);

    public abstract Builder isRegistered(Integer isRegistered);

    public abstract Builder model(String model);

    public abstract Device build();
  }
}
