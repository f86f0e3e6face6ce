/*
 * Builds the presentation model for one inhaler device list item, joining a device record with its
 * prescription and reminder through AutoValue properties and a builder. The three-argument create
 * copies the device fields, takes the morning and evening doses from the prescription's dose list
 * via parseDoses, and marks the item as as-needed when no doses are prescribed. The one-argument
 * create fills the same fields from the device alone, with zero doses. Both factories compute the
 * warning list with getWarnings, and anyRemindersSet later reads the stored reminder.
 */
package com.garrira.app.feature.device.common.domain.model;

import com.google.auto.value.AutoValue;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.device.common.data.model.DeviceDataModel;
import com.garrira.app.feature.inhaler.common.domain.model.DeviceWarning;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerDeviceListItemModel;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.model.SmartinhalerReminder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@AutoValue
public abstract class DevicePresentationModel implements InhalerDeviceListItemModel {

    /**
     * Returns the constant 0 for every instance; no field affects it.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Nullable
    public abstract String medicationName();

    @Nullable
    public abstract String medicationColour();

    public abstract String serialNumber();

    @Nullable
    public abstract String hardwareVersion();

    @Nullable
    public abstract String hardwareModel();

    @Nullable
    public abstract String firmwareVersion();

    public abstract int medicationId();

    @Nullable
    public abstract Date lastSync();

    public abstract boolean isPaired();

    public abstract boolean isRegistered();

    @Nullable
    public abstract String name();

    public abstract boolean supportsReminders();

    public abstract int amDose();

    public abstract int pmDose();

    public abstract boolean asNeeded();

    @Nullable
    public abstract ArrayList<DeviceWarning> warnings();

    /**
     * Plain negation of asNeeded. An item from the prescription-based create is a preventer when
     * its prescription has doses, and every item from the device-only create is one, since that
     * factory sets asNeeded to false.
     */
    public boolean isPreventer() {
        return !(asNeeded());
    }

    public abstract int batteryLevel();

    @Nullable
    public abstract String medicationStrength();

    @Nullable
    public abstract String medicationStrengthUnit();

    @Nullable
    public abstract SmartinhalerReminder reminder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder medicationName(String medicationName);

        public abstract Builder medicationColour(String medicationColour);

        public abstract Builder serialNumber(String serialNumber);

        public abstract Builder hardwareVersion(@Nullable String hardwareVersion);

        public abstract Builder hardwareModel(@Nullable String hardwareModel);

        public abstract Builder firmwareVersion(String firmwareVersion);

        public abstract Builder medicationId(int medicationId);

        public abstract Builder lastSync(@Nullable Date lastSync);

        public abstract Builder isPaired(boolean isPaired);

        public abstract Builder isRegistered(boolean isRegistered);

        public abstract Builder name(@Nullable String name);

        public abstract Builder supportsReminders(boolean supportsReminders);

        public abstract Builder amDose(int amDose);

        public abstract Builder pmDose(int pmDose);

        public abstract Builder asNeeded(boolean isRelief);

        public abstract Builder warnings(@Nullable ArrayList<DeviceWarning> warnings);

        public abstract Builder batteryLevel(int batteryLevel);

        public abstract Builder medicationStrength(@Nullable String medicationStrength);

        public abstract Builder medicationStrengthUnit(@Nullable String medicationStrengthUnit);

        public abstract Builder reminder(SmartinhalerReminder reminder);

        public abstract DevicePresentationModel build();
    }

    /**
     * Precondition: the prescription's dose labels must lowercase to "am" and "pm". doses.get
     * returns null for a missing key, and unboxing that null into amDose or pmDose throws a
     * NullPointerException.
     */
    public static DevicePresentationModel create(DeviceDataModel device,
                                                 PrescriptionDataModel prescription,
                                                 SmartinhalerReminder reminder) {
        Map<String, Integer> doses = parseDoses(prescription.prescribedDoses());
        return builder()
                .amDose(doses.get("am"))
                .pmDose(doses.get("pm"))
                .medicationColour(prescription.medicationColor())
                .medicationName(prescription.medicationName())
                .batteryLevel(device.batteryLevel())
                .serialNumber(device.getTrimedSerialNumber())
                .isPaired(device.isPaired())
                .isRegistered(device.isRegistered())
                .lastSync(device.lastSync())
                .name(device.name())
                .medicationId(device.prescriptionId())
                .supportsReminders(device.supportsReminders())
                .asNeeded(!prescription.hasPrescribedDoses())
                .medicationStrength(prescription.medicationStrength())
                .medicationStrengthUnit(prescription.medicationStrengthUnit())
                .hardwareVersion(device.hardwareVersion())
                .firmwareVersion(device.firmwareVersion())
                .hardwareModel(device.hardwareModel())
                .warnings(getWarnings(device))
                .reminder(reminder)
                .build();
    }

    /**
     * Returns true only when a reminder exists, has at least one alarm, is enabled, and the
     * prescribed usage summed over alarms 0 to 3 is above zero. For example, usages 2, 0, 0, 0 sum
     * to 2 and give true, while all zeros give false.
     */
    public boolean anyRemindersSet() {
        boolean result = false;
        if (reminder() != null
                && reminder().getAlarms().size() > 0
                && reminder().isEnabled()) {
            // Sum of the prescribed usage over the first four alarms
            int times = reminder().getAlarms().get(0).getPrescribedMedicationUsage();
            times += reminder().getAlarms().get(1).getPrescribedMedicationUsage();
            times += reminder().getAlarms().get(2).getPrescribedMedicationUsage();
            times += reminder().getAlarms().get(3).getPrescribedMedicationUsage();

            if (times > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Collects up to three warnings in a fixed order. Each condition is checked on its own, so
     * several can apply at once: a detected connection error, a sync that is missing or older than
     * a day, and a sync time before the epoch.
     */
    private static ArrayList<DeviceWarning> getWarnings(DeviceDataModel device) {
        ArrayList<DeviceWarning> warnings = new ArrayList<>();

        if (device.connectionErrorDetected()) {
            DeviceWarning connectionError;
            connectionError = new DeviceWarning(0,
                    2);
            warnings.add(connectionError);
        }

        // 24 * 60 * 60 is 86,400, the seconds in a day. A device that has never synced counts as
        // out of date without reaching the time check, because || short-circuits.
        if (device.lastSync() == null ||
                Util.secondsUntilNow(device.lastSync().getTime()) > 24 * 60 * 60) {

            DeviceWarning lastUsed = new DeviceWarning(1,
                    0);
            warnings.add(lastUsed);
        }

        // The null check comes first because a device with no sync time would otherwise throw
        // here. Only a sync time before 1970 makes getTime negative.
        if (device.lastSync() != null && device.lastSync().getTime() < 0) {
            DeviceWarning deviceError = new DeviceWarning(1,
                    1);
            warnings.add(deviceError);
        }

        return warnings;
    }

    /**
     * Maps each entry's lowercased time-range label to its prescribed dose count. An empty list
     * gives an empty map, and labels that match after lowercasing, such as "AM" and "am", collide,
     * so the later entry's count wins.
     */
    public static Map<String, Integer> parseDoses(List<PrescribedDosesDataModel> doses) {
        Map<String, Integer> result = new HashMap<>();

        for (PrescribedDosesDataModel dose : doses) {
            result.put(dose.timeRangeLabel().toLowerCase(), dose.prescribedDoses());
        }

        return result;
    }

    public static Builder builder() {
        return new AutoValue_DevicePresentationModel.Builder();
    }

    /**
     * Device-only variant with no prescription or reminder: doses are 0, colour and reminder are
     * null, and asNeeded is false. The serial number loses only the first run of characters
     * outside letters, digits 1 to 9 and hyphen, so "  SN-1" becomes "SN-1" and "A0B 1" becomes
     * "AB 1", since 0 falls outside that set.
     */
    public static DevicePresentationModel create(DeviceDataModel device) {
        return builder()
                .amDose(0)
                .pmDose(0)
                .medicationColour(null)
                .medicationName(device.medicationName())
                .batteryLevel(device.batteryLevel())
                .serialNumber(device.serialNumber().replaceFirst("[^a-zA-Z1-9-]+", ""))
                .isPaired(device.isPaired())
                .isRegistered(device.isRegistered())
                .lastSync(device.lastSync())
                .name(device.name())
                .medicationId(device.prescriptionId())
                .supportsReminders(device.supportsReminders())
                .firmwareVersion(device.firmwareVersion())
                .hardwareModel(device.hardwareModel())
                .hardwareVersion(device.hardwareVersion())
                .asNeeded(false)
                .warnings(getWarnings(device))
                .build();
    }
}
