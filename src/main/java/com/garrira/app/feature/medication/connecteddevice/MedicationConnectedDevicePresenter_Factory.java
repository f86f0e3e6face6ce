/*
 * Builds a presenter from the data-manager provider, then runs its members injector on it. Fields
 * set by injection are therefore filled only after the constructor has run. create wraps the two
 * dependencies for a caller that already holds them.
 */
package com.garrira.app.feature.medication.connecteddevice;

import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MedicationConnectedDevicePresenter_Factory
    implements Factory<MedicationConnectedDevicePresenter> {
  private final MembersInjector<MedicationConnectedDevicePresenter>
      medicationConnectedDevicePresenterMembersInjector;
  private final Provider<DataManager> dataManagerProvider;

  public MedicationConnectedDevicePresenter_Factory(
      MembersInjector<MedicationConnectedDevicePresenter>
          medicationConnectedDevicePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.medicationConnectedDevicePresenterMembersInjector =
        medicationConnectedDevicePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MedicationConnectedDevicePresenter get() {
    // A data manager reaches the presenter twice: through this constructor, and through the
    // injector below for the base presenter's field.
    MedicationConnectedDevicePresenter presenter =
        new MedicationConnectedDevicePresenter(dataManagerProvider.get());
    // Injection must follow construction, since the injector needs an existing instance to write
    // into.
    medicationConnectedDevicePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MedicationConnectedDevicePresenter> create(
      MembersInjector<MedicationConnectedDevicePresenter>
          medicationConnectedDevicePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MedicationConnectedDevicePresenter_Factory(
        medicationConnectedDevicePresenterMembersInjector, dataManagerProvider);
  }
}
