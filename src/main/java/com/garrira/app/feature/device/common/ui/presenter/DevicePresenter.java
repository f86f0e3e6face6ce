/*
 * Presents the device list: loadDevices fetches devices from DataManager on the io scheduler and
 * hands the list, an empty state or an error to the view on the Android main thread. New logs, new
 * device info, a successful network sync, and pair-state or reminder events from the BelreDex data
 * service each trigger a reload. attachView must run before monitorBelredex, because that method
 * adds to the CompositeSubscription attachView creates. detachView clears those subscriptions and
 * unsubscribes the latest device load.
 */
package com.garrira.app.feature.device.common.ui.presenter;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.network.NetworkSyncResult;
import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.feature.device.common.ui.presenter.contract.DeviceMvpView;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenter;
import com.garrira.app.feature.inhaler.device.ui.presenter.contract.InhalerDeviceMvpView;
import com.garrira.model.SmartInhalerDevice;
import com.garrira.model.SmartinhalerReminder;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DevicePresenter extends InhalerDevicePresenter
        implements BasePresenter.NewLogsListener, BasePresenter.DeviceInfoListener {

    private final DataManager dataManager;

    private Subscription deviceSubscription;
    private CompositeSubscription subscription;

    @Override
    public void attachView(InhalerDeviceMvpView mvpView) {
        super.attachView(mvpView);
        subscription = new CompositeSubscription();
        monitorBelredex();
    }

    @Override
    public void detachView() {
        super.detachView();
        subscription.clear();
        deviceSubscription.unsubscribe();
    }

    @Inject
    public DevicePresenter(DataManager mDataManager) {
        super(mDataManager);
        dataManager = mDataManager;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void loadData() {
        loadDevices();
    }

    @Override
    public void addItem(boolean networkAvailable) {
        pairingClicked(networkAvailable);
    }

    /**
     * When prescription management is supported, pairing needs the network and shows a network
     * error without it. Without that support, pairing opens regardless of connectivity.
     */
    public void pairingClicked(boolean networkAvailable) {
        if (dataManager.supportPrescriptionManagement()) {
            if (networkAvailable) {
                ((DeviceMvpView) getMvpView()).showPairing();
            } else {
                getMvpView().showNetworkError();
            }
        } else if (!dataManager.supportPrescriptionManagement()) {
            ((DeviceMvpView) getMvpView()).showPairing();
        }
    }

    /**
     * Progress is shown before the request and hidden on both success and error. The
     * isViewAttached checks skip view updates if the view detached while the request was still
     * running.
     */
    public void loadDevices() {
        checkViewAttached();
        getMvpView().showProgress(true);
        deviceSubscription = dataManager.getDevices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(listDevices -> {
                    if (isViewAttached()) {
                        // A zero-length result shows the empty state instead of an empty list.
                        if (listDevices.size() > 0) {
                            getMvpView().showDeviceListItems(listDevices);
                        } else {
                            getMvpView().showEmpty();
                        }
                        getMvpView().showProgress(false);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getMvpView().showError();
                        getMvpView().showProgress(false);
                    }
                });
    }

    @Override
    public void onNewLogsAdded(Integer smartinhalerInt) {
        loadDevices();
    }

    @Override
    public void onNewDeviceInfo(SmartInhalerDevice smartinhaler) {
        loadDevices();
    }

    /**
     * Only SUCCESS reloads; every other result ends the progress indicator and shows an error
     * without refetching.
     */
    @Override
    public void onSyncCompleted(NetworkSyncResult syncResult) {
        if (syncResult == NetworkSyncResult.SUCCESS) {
            loadDevices();
        } else {
            getMvpView().showProgress(false);
            getMvpView().showError();
        }
    }

    /**
     * Pair-state events are delivered on the main thread, while reminder events use no schedulers,
     * so their loadDevices call runs on whichever thread emits. Errors and completion are ignored
     * in both streams, so neither reports anything to the view.
     */
    public void monitorBelredex() {
        subscription.add(dataManager.getBelreDexDataService().getPairStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object pairState) {
                        loadDevices();
                    }
                }));

        subscription.add(dataManager.getBelreDexDataService().getReminderObservable()
                .subscribe(new Subscriber<SmartinhalerReminder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SmartinhalerReminder reminder) {
                        loadDevices();
                    }
                }));
    }
}
