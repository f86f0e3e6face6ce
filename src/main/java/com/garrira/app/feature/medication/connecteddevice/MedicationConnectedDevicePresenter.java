/*
 * Combines two data-manager sources for one prescription into the list of its counted sensors and
 * hands that list to the attached view. attachView must run before loadConnectedDevices, because
 * it creates the subscription container that each load is added to. detachView clears that
 * container, which cancels loads still in flight. The work runs on an I/O thread and the result is
 * delivered on the main thread.
 */
package com.garrira.app.feature.medication.connecteddevice;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Loads the sensors connected to a prescription for {@link MedicationConnectedDeviceView}.
 */
public class MedicationConnectedDevicePresenter extends BasePresenter<MedicationConnectedDeviceView> {

  private final DataManager mDataManager;
  /**
   * Created anew on every attachView and null until the first one.
   */
  private CompositeSubscription mSubscription;

  @Inject
  public MedicationConnectedDevicePresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }

  @Override
  public void attachView(MedicationConnectedDeviceView mvpView) {
    super.attachView(mvpView);
    mSubscription = new CompositeSubscription();
  }

  @Override
  public void detachView() {
    super.detachView();
    mSubscription.clear();
  }

  /**
   * The sensors that the summary counts ({@link DataManager#getDevicesByPrescriptionId} leaves
   * the manual log's virtual devices out), each with its prescription-device row.
   */
  public void loadConnectedDevices(int prescriptionId) {
    // zip pairs one emission from each source before countedDevices runs; if either source fails,
    // the error handler only logs, and the view is not updated.
    mSubscription.add(Observable.zip(mDataManager.getPrescriptionDeviceByPrescriptionId(prescriptionId),
            mDataManager.getDevicesByPrescriptionId(prescriptionId).toObservable(),
            MedicationConnectedDevicePresenter::countedDevices)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showConnectedDevices,
            MedicationConnectedDevicePresenter::logConnectedDeviceError));
  }

  /**
   * Keeps each prescription-device row whose serial matches some counted device, in row order; for
   * example, rows A, B, C against devices C, A give [A, C].
   */
  private static List<PrescriptionDevice> countedDevices(List<PrescriptionDevice> rows,
      List<DevicePresentationModel> counted) {
    List<PrescriptionDevice> devices = new ArrayList<>();
    for (PrescriptionDevice row : rows) {
      for (DevicePresentationModel device : counted) {
        if (row.deviceSerial().equals(device.serialNumber())) {
          devices.add(row);
          // The break adds a row at most once, even when several devices share its serial.
          break;
        }
      }
    }
    return devices;
  }

  private void showConnectedDevices(List<PrescriptionDevice> devices) {
    getMvpView().showConnectedDevices(devices);
  }

  public static void onConnectedDevicesLoaded(MedicationConnectedDevicePresenter presenter,
      List devices) {
    presenter.showConnectedDevices(devices);
  }

  public static void logConnectedDeviceError(Throwable e) {
    Timber.e(e, "Could not load the sensors connected to the prescription");
  }
}
