package com.garrira.app.feature.medication.connecteddevice;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDevice;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Loads the sensors connected to a prescription for {@link MedicationConnectedDeviceView}.
 */
public class MedicationConnectedDevicePresenter extends BasePresenter<MedicationConnectedDeviceView> {

  private final DataManager mDataManager;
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

  public void loadConnectedDevices(int prescriptionId) {
    mSubscription.add(mDataManager.getPrescriptionDeviceByPrescriptionId(prescriptionId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showConnectedDevices,
            MedicationConnectedDevicePresenter::logConnectedDeviceError));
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
