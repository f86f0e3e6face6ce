/*
 * Declares the one callback through which the presenter delivers a prescription's sensors, as
 * prescription-device rows.
 */
package com.garrira.app.feature.medication.connecteddevice;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;

import java.util.List;

/**
 * View for {@link MedicationConnectedDevicePresenter}: the sensors connected to one prescription.
 */
public interface MedicationConnectedDeviceView extends MvpView {

  void showConnectedDevices(List<PrescriptionDevice> devices);
}
