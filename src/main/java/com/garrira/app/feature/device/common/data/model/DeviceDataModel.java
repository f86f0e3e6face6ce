/*
 * Abstract value type for a device as shown to the app, holding names, serial, sync and
 * prescription dates, versions and status flags. Instances are made through builder(), and a
 * helper strips a leading run of filler characters from the serial.
 */
package com.garrira.app.feature.device.common.data.model;

import java.util.Date;

public abstract class DeviceDataModel {

  /**
   * Each call returns a new, empty builder; all six primitive properties must be set before
   * build() succeeds.
   */
  public static Builder builder() {
    return new AutoValue_DeviceDataModel.Builder();
  }

  public abstract static class Builder {

    public abstract Builder name(String _name);

    public abstract Builder medicationName(String _medicationName);

    public abstract Builder serialNumber(String _serialNumber);

    public abstract Builder lastSync(Date _lastSync);

    public abstract Builder batteryLevel(int _batteryLevel);

    public abstract Builder isPaired(boolean _isPaired);

    public abstract Builder isRegistered(boolean _isRegistered);

    public abstract Builder prescriptionId(int _prescriptionId);

    public abstract Builder supportsReminders(boolean _supportsReminders);

    public abstract Builder startDate(Date _startDate);

    public abstract Builder endDate(Date _endDate);

    public abstract Builder firmwareVersion(String _firmwareVersion);

    public abstract Builder hardwareVersion(String _hardwareVersion);

    public abstract Builder hardwareModel(String _hardwareModel);

    public abstract Builder connectionErrorDetected(boolean _connectionErrorDetected);

    public abstract DeviceDataModel build();
  }

  public abstract String name();

  public abstract String medicationName();

  public abstract String serialNumber();

  public abstract Date lastSync();

  public abstract int batteryLevel();

  public abstract boolean isPaired();

  public abstract boolean isRegistered();

  public abstract int prescriptionId();

  public abstract boolean supportsReminders();

  public abstract Date startDate();

  public abstract Date endDate();

  public abstract String firmwareVersion();

  public abstract String hardwareVersion();

  public abstract String hardwareModel();

  public abstract boolean connectionErrorDetected();

  public String getTrimedSerialNumber() {
    // Drops the leading run of characters that are not letters, digits 1-9 or '-', so leading
    // zeros go but later ones stay: "000105" becomes "105", and "00-7" becomes "-7". A null
    // serialNumber throws NullPointerException.
    return this.serialNumber().replaceFirst("^[^a-zA-Z1-9-]+", "");
  }
}
