/*
 * Lists the screen states the setup presenter can ask its view to show. They cover network
 * problems, discovery, pairing, assignment failure, sync progress, medication selection and
 * configuration, completion, and support. The presenter can also tell the view to close its
 * activity.
 */
package com.garrira.app.feature.device.pairing.setup;

import com.garrira.app.common.ui.presenter.contract.MvpView;

public interface DeviceSetupMvpView extends MvpView {

  void showNetworkDisabled();

  void showComplete(String sensorName, String macAddress);

  void showDiscovering();

  void showDiscoveryFailed();

  void showContactSupport();

  void showPairing(String serialNo);

  void showPairingFailed();

  void showAssignmentFailed();

  void showSyncing(Integer progress);

  void showSyncingComplete();

  void showSelectMedication(String[] medicationsList);

  void showConfirmMedication(String[] deviceConfiguredMedications);

  void showConfigureMedicationScreen(String deviceId);

  void showConfigureMedicationScreenWithResult(String deviceId);

  void finishActivity();

  void showManageMedication(boolean bool);
}
