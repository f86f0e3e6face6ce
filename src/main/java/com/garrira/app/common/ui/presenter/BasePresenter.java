/*
 * In attachView, subscribes the presenter to data streams chosen by the listener interfaces the
 * subclass implements: sync results, saved-log counts, device info, and devices in pairing mode.
 * Every subscription goes into one CompositeSubscription, which detachView clears before dropping
 * the view. Listener callbacks are delivered on the Android main thread. mDataManager must be set,
 * by injection or setDataManager, before attachView, since each branch except the logs one reads
 * it.
 */
package com.garrira.app.common.ui.presenter;

import com.garrira.app.common.TimberUtilsKt;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.common.ui.presenter.contract.Presenter;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.sync.domain.RxLogsSavedEventBus;
import com.garrira.model.SmartInhalerDevice;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorThrottleFirst;
import rx.internal.operators.SingleOnErrorReturn;
import rx.schedulers.Schedulers;
import rx.singles.BlockingSingle;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Base class that implements the Presenter interface and provides a base implementation for
 * attachView() and detachView(). It also handles keeping a reference to the mvpView that can be
 * accessed from the children classes by calling getMvpView().
 */
public abstract class BasePresenter<T extends MvpView> implements Presenter<T> {

  /**
   * clear() in detachView unsubscribes everything here but leaves the composite usable, so a later
   * attachView can add new subscriptions.
   */
  private final CompositeSubscription mSubscription = new CompositeSubscription();
  @Inject DataManager mDataManager;
  private T mMvpView;
  private PairingModeDeviceListener pairingModeDeviceListener;
  private NetworkSyncListener syncListener;
  private NewLogsListener newLogsListener;
  private DeviceInfoListener deviceInfoListener;

  /**
   * Each instanceof check stands alone, so a subclass that implements several listener interfaces
   * gets one subscription per interface. Pair each call with detachView, because calling
   * attachView twice in a row adds a second set of subscriptions and each event then reaches the
   * listener twice.
   */
  @Override
  public void attachView(T mvpView) {
    mMvpView = mvpView;

    if (this instanceof NetworkSyncListener) {
      syncListener = (NetworkSyncListener) this;

      // subscribeOn puts the subscribe call on the io scheduler, while observeOn delivers onNext
      // on the main thread, so listener code can touch views.
      mSubscription.add(
          mDataManager
              .monitorWebSync()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(
                  new Subscriber<NetworkSyncResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                      Timber.e(e.getMessage());
                    }

                    @Override
                    public void onNext(NetworkSyncResult networkSyncResult) {
                      syncListener.onSyncCompleted(networkSyncResult);
                    }
                  }));
    }

    if (this instanceof NewLogsListener) {
      newLogsListener = (NewLogsListener) this;

      // This stream comes from a shared event bus singleton rather than DataManager, so this
      // branch does not need mDataManager.
      mSubscription.add(
          RxLogsSavedEventBus.getInstance()
              .getEvents()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(
                  new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                      Timber.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                      newLogsListener.onNewLogsAdded(integer);
                    }
                  }));
    }

    if (this instanceof DeviceInfoListener) {
      deviceInfoListener = (DeviceInfoListener) this;

      mSubscription.add(
          mDataManager
              .getBelreDexDataService()
              .getDeviceInfoObservable()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(
                  new Subscriber<SmartInhalerDevice>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(SmartInhalerDevice device) {
                      deviceInfoListener.onNewDeviceInfo(device);
                    }
                  }));
    }

    if (this instanceof PairingModeDeviceListener) {
      pairingModeDeviceListener = (PairingModeDeviceListener) this;

      // The paired check runs before throttling, so an already-paired device never uses up the
      // window. The 10 second window is shared by all devices, not kept per serial: devices seen
      // at 0 s, 3 s and 11 s are passed, dropped and passed. Errors go to logError and end this
      // subscription.
      mSubscription.add(
          mDataManager
                  .getBelreDexDataService()
                  .getPairingModeDeviceObservable()
                  // Only pass on devices that aren't already paired.
                  .filter(this::isNotPaired)
                  // Ensure it's seen only once within a 10 second window.
                  .throttleFirst(10L, TimeUnit.SECONDS, Schedulers.computation())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(BasePresenter.this::notifyPairingModeDevice, BasePresenter::logError)
      );
    }
  }

  private static void logError(Throwable t) {
    TimberUtilsKt.logError("Exception in pairingModeDeviceListener", t);
  }

  /**
   * Fallback for isNotPaired's lookup. Returning null makes that Single emit null instead of an
   * error.
   */
  private static DevicePresentationModel nullOnError(Throwable t) {
    return null;
  }

  /**
   * Unsubscribes before dropping the view, so listener callbacks stop when the view reference
   * goes. The listener fields stay set, but nothing calls them anymore.
   */
  @Override
  public void detachView() {
    mSubscription.clear();
    mMvpView = null;
  }

  /**
   * Throws MvpViewNotAttachedException if no view is currently attached.
   */
  public void checkViewAttached() {
    if (!isViewAttached()) throw new MvpViewNotAttachedException();
  }

  @Nullable
  public T getMvpView() {
    return mMvpView;
  }

  public boolean isViewAttached() {
    return mMvpView != null;
  }

  public DataManager getDataManager() {
    return mDataManager;
  }

  /**
   * Subscriptions already made in attachView keep the old DataManager's streams, so call this
   * before attachView.
   */
  public void setDataManager(DataManager dataManager) {
    this.mDataManager = dataManager;
  }

  private void notifyPairingModeDevice(SmartInhalerDevice device) {
    pairingModeDeviceListener.onNewPairingModeDeviceDetected(device);
  }

  /**
   * Blocks the current thread until the serial lookup emits. A missing or failed lookup gives
   * true, a stored device whose isPaired() is false gives true, and a paired one gives false, so
   * the filter drops it.
   */
  private Boolean isNotPaired(SmartInhalerDevice device) {
    Single<DevicePresentationModel> deviceForSerial = mDataManager.getDeviceForSerial(device.serialNumber);
    // A failed lookup counts as no stored device.
    Single single = deviceForSerial.onErrorReturn(BasePresenter::nullOnError);
    DevicePresentationModel d = (DevicePresentationModel) BlockingSingle.from(single).value();

    return d == null || !d.isPaired();
  }

  public static class MvpViewNotAttachedException extends RuntimeException {
    public MvpViewNotAttachedException() {
      super("Please call Presenter.attachView(MvpView) before"
          + " requesting data to the Presenter");
    }
  }

  /**
   * Implementing one of these interfaces on a subclass makes attachView subscribe to the matching
   * stream, with calls arriving on the main thread.
   */
  public interface NetworkSyncListener {
    void onSyncCompleted(NetworkSyncResult result);
  }

  public interface NewLogsListener {
    void onNewLogsAdded(Integer changedLogEntries);
  }

  public interface DeviceInfoListener {
    void onNewDeviceInfo(SmartInhalerDevice device);
  }

  public interface PairingModeDeviceListener {
    void onNewPairingModeDeviceDetected(SmartInhalerDevice device);
  }
}
