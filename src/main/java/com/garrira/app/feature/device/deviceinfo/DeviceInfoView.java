/*
 * Declares the display operations that DeviceInfoPresenter drives after each device load and in
 * response to clicks. Implementations decide how each state looks.
 */
package com.garrira.app.feature.device.deviceinfo;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.inhaler.common.domain.model.DeviceWarning;

import java.util.ArrayList;
import java.util.Date;

public interface DeviceInfoView extends MvpView {
    void showNotPaired();
    void showLastSyncTime(Date lastSyncTime);
    void showSerialNumber(String serialNumber);
    void showMedicationName(String medicationName);
    void showFirmwareVersion(String firmwareVersion);
    void showHardwareModel(String hardwareModel);
    void showHardwareVersion(String hardwareVersion);
    void showDeviceType(String deviceType, String hardwareModel);
    void showBatteryLevel(int batteryLevel);
    void showMedicationColour(String medicationColour);
    void showDefaultMedicationColour();
    void showPaired();
    /**
     * The presenter passes true when prescription management is supported and the device is
     * paired, and false otherwise.
     */
    void showEditPrescription(boolean b);
    void showRemindersPending();
    void showRemindersApplied();
    void showRemindersDisabled();
    void showRemindersNotSupported();
    void showUnassignedDevice();
    void showSetupMedication();
    /**
     * The medication strength arrives already joined with its unit.
     */
    void showSetupReminderView(String serialNumber, int medicationIdentifier, String medicationName, String medicationStrength);
    void hideSetupReminderButton();
    void showSetupReminderButton();
    /**
     * The presenter passes true when the connection was not OK at unpair time, and false after it
     * has started a reload.
     */
    void showUnpairedComplete(boolean catchErrors);
    void showWarnings(ArrayList<DeviceWarning> deviceWarnings);
    void showNoWarnings();
    void showNoConnection();
    void showDeviceRemoved();
}
