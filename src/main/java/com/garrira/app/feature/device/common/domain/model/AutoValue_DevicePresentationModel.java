/*
 * Immutable value object that combines a device's identity, battery and pairing state with its
 * medication, dose, reminder and warning data, and implements the accessors of
 * DevicePresentationModel. Instances come only from the nested Builder. Its setters fill builder
 * fields, and build checks that serialNumber and the eight primitive properties were supplied
 * before passing every field, in declaration order, to the private constructor. equals and
 * hashCode cover all twenty properties, treat two nulls as equal, and work against any
 * DevicePresentationModel, not only this class.
 */
package com.garrira.app.feature.device.common.domain.model;

import com.garrira.app.feature.inhaler.common.domain.model.DeviceWarning;
import com.garrira.model.SmartinhalerReminder;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Nullable;

final class AutoValue_DevicePresentationModel extends DevicePresentationModel {

  private final String name;
  /**
   * This is the only reference property that can never be null, because the Builder's setter and
   * build checks both reject null.
   */
  private final String serialNumber;
  private final Date lastSync;
  private final int batteryLevel;
  private final boolean isPaired;
  private final boolean isRegistered;
  private final int medicationId;
  private final String medicationColour;
  private final String medicationName;
  private final int amDose;
  private final int pmDose;
  private final boolean supportsReminders;
  private final SmartinhalerReminder reminder;
  private final boolean asNeeded;
  private final String medicationStrength;
  private final String medicationStrengthUnit;
  private final String firmwareVersion;
  private final String hardwareVersion;
  private final String hardwareModel;
  /**
   * Compared through ArrayList.equals, so equality depends on element order and on the equals of
   * each DeviceWarning.
   */
  private final ArrayList<DeviceWarning> warnings;

  /**
   * Private, so only Builder.build creates instances. It stores each argument as given and does no
   * null checks of its own.
   */
  private AutoValue_DevicePresentationModel(
      @Nullable final String name,
      final String serialNumber,
      @Nullable final Date lastSync,
      final int batteryLevel,
      final boolean isPaired,
      final boolean isRegistered,
      final int medicationId,
      @Nullable final String medicationColour,
      @Nullable final String medicationName,
      final int amDose,
      final int pmDose,
      final boolean supportsReminders,
      @Nullable final SmartinhalerReminder reminder,
      final boolean asNeeded,
      @Nullable final String medicationStrength,
      @Nullable final String medicationStrengthUnit,
      @Nullable final String firmwareVersion,
      @Nullable final String hardwareVersion,
      @Nullable final String hardwareModel,
      @Nullable final ArrayList<DeviceWarning> warnings) {
    this.name = name;
    this.serialNumber = serialNumber;
    this.lastSync = lastSync;
    this.batteryLevel = batteryLevel;
    this.isPaired = isPaired;
    this.isRegistered = isRegistered;
    this.medicationId = medicationId;
    this.medicationColour = medicationColour;
    this.medicationName = medicationName;
    this.amDose = amDose;
    this.pmDose = pmDose;
    this.supportsReminders = supportsReminders;
    this.reminder = reminder;
    this.asNeeded = asNeeded;
    this.medicationStrength = medicationStrength;
    this.medicationStrengthUnit = medicationStrengthUnit;
    this.firmwareVersion = firmwareVersion;
    this.hardwareVersion = hardwareVersion;
    this.hardwareModel = hardwareModel;
    this.warnings = warnings;
  }

  /**
   * Accessors return the stored fields directly, without copying or defaults, so the nullable ones
   * can return null.
   */
  @Override
  @Nullable
  public String name() {
    return name;
  }

  @Override
  public String serialNumber() {
    return serialNumber;
  }

  @Override
  @Nullable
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
  public int medicationId() {
    return medicationId;
  }

  @Override
  @Nullable
  public String medicationColour() {
    return medicationColour;
  }

  @Override
  @Nullable
  public String medicationName() {
    return medicationName;
  }

  @Override
  public int amDose() {
    return amDose;
  }

  @Override
  public int pmDose() {
    return pmDose;
  }

  @Override
  public boolean supportsReminders() {
    return supportsReminders;
  }

  @Override
  @Nullable
  public SmartinhalerReminder reminder() {
    return reminder;
  }

  @Override
  public boolean asNeeded() {
    return asNeeded;
  }

  @Override
  @Nullable
  public String medicationStrength() {
    return medicationStrength;
  }

  @Override
  @Nullable
  public String medicationStrengthUnit() {
    return medicationStrengthUnit;
  }

  @Override
  @Nullable
  public String firmwareVersion() {
    return firmwareVersion;
  }

  @Override
  @Nullable
  public String hardwareVersion() {
    return hardwareVersion;
  }

  @Override
  @Nullable
  public String hardwareModel() {
    return hardwareModel;
  }

  @Override
  @Nullable
  public ArrayList<DeviceWarning> warnings() {
    return warnings;
  }

  @Override
  public boolean equals(Object o) {
    // Checks for the same instance before comparing field by field.
    if (o == this) {
      return true;
    }
    // Accepts any DevicePresentationModel and reads the other side through its accessors, so two
    // different implementations with equal properties compare equal.
    if (o instanceof DevicePresentationModel) {
      DevicePresentationModel that = (DevicePresentationModel) o;
      // Nullable fields use a null-safe comparison where both null counts as equal and one null as
      // unequal. serialNumber is compared directly because build never lets it be null on this
      // side.
      return ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
           && this.serialNumber.equals(that.serialNumber())
           && ((this.lastSync == null) ? (that.lastSync() == null) : this.lastSync.equals(that.lastSync()))
           && (this.batteryLevel == that.batteryLevel())
           && (this.isPaired == that.isPaired())
           && (this.isRegistered == that.isRegistered())
           && (this.medicationId == that.medicationId())
           && ((this.medicationColour == null) ? (that.medicationColour() == null) : this.medicationColour.equals(that.medicationColour()))
           && ((this.medicationName == null) ? (that.medicationName() == null) : this.medicationName.equals(that.medicationName()))
           && (this.amDose == that.amDose())
           && (this.pmDose == that.pmDose())
           && (this.supportsReminders == that.supportsReminders())
           && ((this.reminder == null) ? (that.reminder() == null) : this.reminder.equals(that.reminder()))
           && (this.asNeeded == that.asNeeded())
           && ((this.medicationStrength == null) ? (that.medicationStrength() == null) : this.medicationStrength.equals(that.medicationStrength()))
           && ((this.medicationStrengthUnit == null) ? (that.medicationStrengthUnit() == null) : this.medicationStrengthUnit.equals(that.medicationStrengthUnit()))
           && ((this.firmwareVersion == null) ? (that.firmwareVersion() == null) : this.firmwareVersion.equals(that.firmwareVersion()))
           && ((this.hardwareVersion == null) ? (that.hardwareVersion() == null) : this.hardwareVersion.equals(that.hardwareVersion()))
           && ((this.hardwareModel == null) ? (that.hardwareModel() == null) : this.hardwareModel.equals(that.hardwareModel()))
           && ((this.warnings == null) ? (that.warnings() == null) : this.warnings.equals(that.warnings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by the prime 1000003 before folding in each property, so property
    // order affects the result; int overflow simply wraps around.
    int h = 1;
    h *= 1000003;
    // A null property adds 0, which matches equals treating two nulls as equal.
    h ^= (name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= this.serialNumber.hashCode();
    h *= 1000003;
    h ^= (lastSync == null) ? 0 : this.lastSync.hashCode();
    h *= 1000003;
    // Int properties are XORed in as their raw value; for example, a batteryLevel of -1 flips
    // every bit of the running hash.
    h ^= batteryLevel;
    h *= 1000003;
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= isPaired ? 1231 : 1237;
    h *= 1000003;
    h ^= isRegistered ? 1231 : 1237;
    h *= 1000003;
    h ^= medicationId;
    h *= 1000003;
    h ^= (medicationColour == null) ? 0 : this.medicationColour.hashCode();
    h *= 1000003;
    h ^= (medicationName == null) ? 0 : this.medicationName.hashCode();
    h *= 1000003;
    h ^= amDose;
    h *= 1000003;
    h ^= pmDose;
    h *= 1000003;
    h ^= supportsReminders ? 1231 : 1237;
    h *= 1000003;
    h ^= (reminder == null) ? 0 : this.reminder.hashCode();
    h *= 1000003;
    h ^= asNeeded ? 1231 : 1237;
    h *= 1000003;
    h ^= (medicationStrength == null) ? 0 : this.medicationStrength.hashCode();
    h *= 1000003;
    h ^= (medicationStrengthUnit == null) ? 0 : this.medicationStrengthUnit.hashCode();
    h *= 1000003;
    h ^= (firmwareVersion == null) ? 0 : this.firmwareVersion.hashCode();
    h *= 1000003;
    h ^= (hardwareVersion == null) ? 0 : this.hardwareVersion.hashCode();
    h *= 1000003;
    h ^= (hardwareModel == null) ? 0 : this.hardwareModel.hashCode();
    h *= 1000003;
    h ^= (warnings == null) ? 0 : this.warnings.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Lists every property in declaration order. Nulls print as null, and warnings uses
    // ArrayList's own formatting.
    return "DevicePresentationModel{"
        + "name=" + name + ", "
        + "serialNumber=" + serialNumber + ", "
        + "lastSync=" + lastSync + ", "
        + "batteryLevel=" + batteryLevel + ", "
        + "isPaired=" + isPaired + ", "
        + "isRegistered=" + isRegistered + ", "
        + "medicationId=" + medicationId + ", "
        + "medicationColour=" + medicationColour + ", "
        + "medicationName=" + medicationName + ", "
        + "amDose=" + amDose + ", "
        + "pmDose=" + pmDose + ", "
        + "supportsReminders=" + supportsReminders + ", "
        + "reminder=" + reminder + ", "
        + "asNeeded=" + asNeeded + ", "
        + "medicationStrength=" + medicationStrength + ", "
        + "medicationStrengthUnit=" + medicationStrengthUnit + ", "
        + "firmwareVersion=" + firmwareVersion + ", "
        + "hardwareVersion=" + hardwareVersion + ", "
        + "hardwareModel=" + hardwareModel + ", "
        + "warnings=" + warnings
        + "}";
  }

  /**
   * Mutable companion that collects values one setter at a time. Each setter returns the same
   * builder for chaining, and build does not reset the builder, so it can be built more than once.
   */
  public static final class Builder extends DevicePresentationModel.Builder {
    private String name;
    private String serialNumber;
    private Date lastSync;
    private int batteryLevel;
    private boolean isPaired;
    private boolean isRegistered;
    private int medicationId;
    private String medicationColour;
    private String medicationName;
    private int amDose;
    private int pmDose;
    private boolean supportsReminders;
    private SmartinhalerReminder reminder;
    private boolean asNeeded;
    private String medicationStrength;
    private String medicationStrengthUnit;
    private String firmwareVersion;
    private String hardwareVersion;
    private String hardwareModel;
    private ArrayList<DeviceWarning> warnings;
    /**
     * Bitmask of which primitive properties have been set, from bit 0 for batteryLevel to bit 7
     * for asNeeded. It is needed because a primitive default such as 0 or false cannot be told
     * apart from an unset value.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public DevicePresentationModel.Builder name(@Nullable String name) {
      // Setters for reference properties other than serialNumber record no bit, so leaving them
      // unset is allowed and gives null.
      this.name = name;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder serialNumber(String serialNumber) {
      // Fails at the call instead of at build, so a null serial number never reaches the builder
      // field.
      if (serialNumber == null) {
        throw new NullPointerException("Null serialNumber");
      }
      this.serialNumber = serialNumber;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder lastSync(@Nullable Date lastSync) {
      this.lastSync = lastSync;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder batteryLevel(int batteryLevel) {
      this.batteryLevel = batteryLevel;
      // Sets bit 0. Calling the setter again overwrites the value and leaves the mask as it was.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder isPaired(boolean isPaired) {
      this.isPaired = isPaired;
      set$0 |= (byte) (1 << 1);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder isRegistered(boolean isRegistered) {
      this.isRegistered = isRegistered;
      set$0 |= (byte) (1 << 2);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder medicationId(int medicationId) {
      this.medicationId = medicationId;
      set$0 |= (byte) (1 << 3);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder medicationColour(String medicationColour) {
      // Has no bit and no null check, so medicationColour, medicationName, reminder and
      // firmwareVersion are optional even though their setter parameters lack Nullable.
      this.medicationColour = medicationColour;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder medicationName(String medicationName) {
      this.medicationName = medicationName;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder amDose(int amDose) {
      this.amDose = amDose;
      set$0 |= (byte) (1 << 4);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder pmDose(int pmDose) {
      this.pmDose = pmDose;
      set$0 |= (byte) (1 << 5);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder supportsReminders(boolean supportsReminders) {
      this.supportsReminders = supportsReminders;
      set$0 |= (byte) (1 << 6);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder reminder(SmartinhalerReminder reminder) {
      this.reminder = reminder;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder asNeeded(boolean asNeeded) {
      this.asNeeded = asNeeded;
      // Bit 7 cast to byte is -128 as a signed byte, and the OR still combines it correctly with
      // the lower bits.
      set$0 |= (byte) (1 << 7);
      return this;
    }
    @Override
    public DevicePresentationModel.Builder medicationStrength(@Nullable String medicationStrength) {
      this.medicationStrength = medicationStrength;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder medicationStrengthUnit(@Nullable String medicationStrengthUnit) {
      this.medicationStrengthUnit = medicationStrengthUnit;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder hardwareVersion(@Nullable String hardwareVersion) {
      this.hardwareVersion = hardwareVersion;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder hardwareModel(@Nullable String hardwareModel) {
      this.hardwareModel = hardwareModel;
      return this;
    }
    @Override
    public DevicePresentationModel.Builder warnings(@Nullable ArrayList<DeviceWarning> warnings) {
      // Stores the list reference as given, so the built object holds that same list.
      this.warnings = warnings;
      return this;
    }
    @Override
    public DevicePresentationModel build() {
      // (byte) 255 is -1, a byte with all eight bits set, so this check passes only when every
      // primitive setter has run and serialNumber is non-null. For example, if every setter except
      // pmDose has run, set$0 has bits 0 to 4, 6 and 7 set, equals -33, and the message names only
      // pmDose.
      if (set$0 != (byte) 255
          || this.serialNumber == null) {
        // Names every missing property, so one exception reports all the gaps at once.
        StringBuilder missing = new StringBuilder();
        // Checks run with serialNumber first and then in bit order. For an empty builder the
        // message therefore reads serialNumber batteryLevel isPaired isRegistered medicationId
        // amDose pmDose supportsReminders asNeeded, each name preceded by a space.
        if (this.serialNumber == null) {
          missing.append(" serialNumber");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" batteryLevel");
        }
        if ((set$0 & (1 << 1)) == 0) {
          missing.append(" isPaired");
        }
        if ((set$0 & (1 << 2)) == 0) {
          missing.append(" isRegistered");
        }
        if ((set$0 & (1 << 3)) == 0) {
          missing.append(" medicationId");
        }
        if ((set$0 & (1 << 4)) == 0) {
          missing.append(" amDose");
        }
        if ((set$0 & (1 << 5)) == 0) {
          missing.append(" pmDose");
        }
        if ((set$0 & (1 << 6)) == 0) {
          missing.append(" supportsReminders");
        }
        if ((set$0 & (1 << 7)) == 0) {
          missing.append(" asNeeded");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes the builder fields in the constructor's parameter order. Reordering either side
      // would silently swap values of the same type, such as amDose and pmDose.
      return new AutoValue_DevicePresentationModel(
          this.name,
          this.serialNumber,
          this.lastSync,
          this.batteryLevel,
          this.isPaired,
          this.isRegistered,
          this.medicationId,
          this.medicationColour,
          this.medicationName,
          this.amDose,
          this.pmDose,
          this.supportsReminders,
          this.reminder,
          this.asNeeded,
          this.medicationStrength,
          this.medicationStrengthUnit,
          this.firmwareVersion,
          this.hardwareVersion,
          this.hardwareModel,
          this.warnings);
    }
  }

}
