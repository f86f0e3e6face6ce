/*
 * Connects the BLE scanning layer to the interface's notification flow. The constructor creates or
 * reuses the shared scan manager and session singletons and subscribes a throttled sync handler to
 * the shared state subject. It also registers this object as an observer of the app singleton and
 * the bond monitor, and builds two advertisement observables. listen() and startScan() subscribe
 * to those observables until stopListenSignal or stopScanSignal emits; cancelListen() and
 * cancelDiscovery() fire those signals. update() handles incoming notification types, and a
 * BTH_CONNECT one leads to connect(), whose resulting BleConnection in connectedDevice is then
 * used by sendCommand() and closeDeviceConnection().
 */
package com.ixrovik.belredex.comms;

import static com.ixrovik.belredex.comms.BelreDexNotification.NotificationType.*;

import util.Util;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.ble.BleConnection;
import app.ble.BleScanManager;
import app.ble.DeviceScanner;
import app.ble.SubjectHolder;
import app.callbacks.DispatchingCallback;
import app.database.PairedDeviceTable;
import app.belredex.BelreDexImpl;
import app.sync.DataManager2;
import app.sync.SyncEvents;

import actions.SwitchCallback;

import org.joda.time.DateTimeZone;
import org.joda.time.DateTime;

import dispatch.ScanDispatcher;

import app.ble2.BleConnectionMonitor;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.ixrovik.belredex.services.JobSchedulerService;
import com.garrira.app.feature.sync.domain.SyncEventHandler;
import com.garrira.app.feature.sync.domain.SyncMultiHandler;
import com.garrira.model.BluetoothDeviceBondState;
import com.garrira.model.SmartInhalerDevice;

import v4.ServiceRegistrar;
import v4.SessionManager;

import advertisement.AdvertisementRecord;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.android.MainThreadSubscription;
import rx.internal.operators.OnSubscribeRedo;
import rx.internal.operators.OperatorTakeUntil;
import rx.internal.operators.OperatorThrottleFirst;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * BLE transport for the BelreDex interface: it owns the scan and listen streams, the single
 * active BleConnection and the bond monitor, and reacts to notifications in update().
 */
public class BelreDexInterfaceBle extends BelreDexInterfaceImpl {
  /**
   * Tag passed to every log call in this class; getLogTag() returns it.
   */
  public static final String logTag = "BelreDexInterfaceBle";

  /**
   * Any emission ends all subscriptions made by listen(), since they use takeUntil on this subject
   * and ignore the emitted value; cancelListen() emits an empty string.
   */
  public final PublishSubject<Object> stopListenSignal = PublishSubject.create();
  /**
   * Ends the subscriptions made by startScan(); cancelDiscovery() emits on it.
   */
  public final PublishSubject<Object> stopScanSignal = PublishSubject.create();
  /**
   * Scanner owned by the shared BleScanManager; connect() reads its devices list while holding
   * this object's lock.
   */
  public final DeviceScanner connectionManager;

  /**
   * Built once in the constructor with Observable.create, so every subscribe runs a new
   * BleSubscribeAdapter call rather than sharing one stream.
   */
  public final rx.Observable<AdvertisementRecord> scanDevices;
  public final rx.Observable<AdvertisementRecord> listenDevices;

  /**
   * Assigned only in connect()'s onConnected callback; while it is null, sendCommand() writes
   * nothing and closeDeviceConnection() closes nothing here.
   */
  public BleConnection connectedDevice;
  public final BleConnectionMonitor bondMonitor;

  /**
   * Guards listen() against subscribing twice; cancelListen() resets it.
   */
  public boolean listening = false;


  public BelreDexInterfaceBle(DataManager2 dataManager) {
    ApplicationLogManager.debug(logTag, "We are on Android O, create BelreDexInterface for API level 26");

    // Creates the shared scan manager on first use and reuses it afterwards, so all instances get
    // the same scanner.
    if (BleScanManager.instance == null) {
      BleScanManager.instance = new BleScanManager(BelreDexImpl.appContext, dataManager);
    }
    connectionManager = BleScanManager.instance.scanner;

    new ServiceRegistrar(BelreDexImpl.appContext);


    // State events are moved to the io scheduler and then flat-mapped through SyncMultiHandler
    // before reaching the throttle below.
    rx.Observable observeSynch = SubjectHolder.stateSubject.observeOn(rx.schedulers.Schedulers.io())
      .flatMap((Func1) new SyncMultiHandler(3)::call_2);

    // throttleFirst lets through only the first event in each 100 ms window, so events at 0, 40
    // and 120 ms yield those at 0 and 120. retry() resubscribes after an error so the handler
    // keeps receiving events.
    observeSynch.throttleFirst(100L, TimeUnit.MILLISECONDS, Schedulers.computation()).retry()
      .subscribe(new SyncEventHandler(3));


    if (SessionManager.instance == null) {
      SessionManager.instance = new SessionManager(BelreDexImpl.appContext);
    }
    // start() runs on every construction, even when the session singleton already existed.
    SessionManager.instance.start();


    // Makes update() receive the app singleton's notifications until closeInterface() removes this
    // observer.
    BelreDexImpl.INSTANCE.addObserver(this);

    bondMonitor = new BleConnectionMonitor(BelreDexImpl.appContext);
    bondMonitor.addObserver(this);
    // Bond monitor callbacks also arrive in update(); closeInterface() deletes the observer and
    // unregisters.
    bondMonitor.registerConnectionReceiver();

    listenDevices = listenDeviceObservable();
    scanDevices = scanDeviceObservable();
  }


  public final rx.Observable<AdvertisementRecord> listenDeviceObservable() {
    return rx.Observable.create(new BleSubscribeAdapter(this, 0));
  }


  public final rx.Observable<AdvertisementRecord> scanDeviceObservable() {
    return rx.Observable.create(new BleSubscribeAdapter(this, 1));
  }


  /**
   * Relays SyncEvents.events to the subscriber through ActionDispatcher and ties the inner
   * subscription to the subscriber, so unsubscribing the outer one also ends it;
   * MainThreadSubscription runs onUnsubscribe on the main thread.
   */
  public void bindDeviceSubscription(Subscriber<? super AdvertisementRecord> subscriber) {
    Subscription subscription = SyncEvents.events.subscribe(new ActionDispatcher(0, this, subscriber));

    subscriber.add(new MainThreadSubscription() {
      @Override
      public void onUnsubscribe() {
        subscription.unsubscribe();
      }
    });
  }


  /**
   * Linear search of the paired list by address equality, returning a boxed Boolean. Every paired
   * device must have a non-null address, because equals is called on it.
   */
  public static Boolean isPaired(AdvertisementRecord record) {
    List<SmartInhalerDevice> pairedDevices = BelreDexImpl.INSTANCE.getPairedDevices();

    for (SmartInhalerDevice pairedDevice : pairedDevices) {
      if (pairedDevice.address.equals(record.device.address)) {
        return true;
      }
    }

    return false;
  }


  /**
   * Adds the device to devicesFound if absent, then posts PAIR_MODE_DETECTED followed by
   * DEVICE_ADDED, in that order. toInhalerDevice builds a new object each time, so whether a
   * repeat counts as present depends on SmartInhalerDevice equality.
   */
  public void onPairingModeDiscovered(AdvertisementRecord event) {
    ApplicationLogManager.debug(logTag, "scanLeDevice: found new Pairing Mode Device in Discovery mode:" + event.device.serialNumber);
    SmartInhalerDevice inhalerDevice = toInhalerDevice(event);
    Util.addIfAbsent(BelreDexImpl.INSTANCE.devicesFound, inhalerDevice);
    getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.PAIR_MODE_DETECTED, "", "", inhalerDevice));
    getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.DEVICE_ADDED, "", "", inhalerDevice));
  }


  /**
   * Unlike discovery mode, only PAIR_MODE_DETECTED is posted here.
   */
  public void onPairingModeListened(AdvertisementRecord event) {
    ApplicationLogManager.debug(logTag, "scanLeDevice: found new Pairing Mode Device in Listening mode:" + event.device.serialNumber);
    SmartInhalerDevice inhalerDevice = toInhalerDevice(event);
    Util.addIfAbsent(BelreDexImpl.INSTANCE.devicesFound, inhalerDevice);
    getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.PAIR_MODE_DETECTED, "", "", inhalerDevice));
  }


  /**
   * Data-mode devices found in discovery post only DEVICE_ADDED.
   */
  public void onDataModeDiscovered(AdvertisementRecord event) {
    ApplicationLogManager.debug(logTag, "scanLeDevice: found new Data Mode Device in Discovery mode:" + event.device.serialNumber);
    SmartInhalerDevice inhalerDevice = toInhalerDevice(event);
    Util.addIfAbsent(BelreDexImpl.INSTANCE.devicesFound, inhalerDevice);
    getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.DEVICE_ADDED, "", "", inhalerDevice));
  }


  /**
   * Unlike the other callbacks, this one adds the device to pairedDevicesFound as well and posts
   * BTH_CONNECT, the type update() answers by calling connect() with the payload.
   */
  public void onDataModeDeviceListening(AdvertisementRecord event) {
    ApplicationLogManager.debug(logTag, "scanLeDevice: found new Data Mode Device  in Listening mode:" + event.device.serialNumber);
    SmartInhalerDevice inhalerDevice = toInhalerDevice(event);
    Util.addIfAbsent(BelreDexImpl.INSTANCE.pairedDevicesFound, inhalerDevice);
    Util.addIfAbsent(BelreDexImpl.INSTANCE.devicesFound, inhalerDevice);
    getInstance().postNotification(BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_CONNECT, "", "", inhalerDevice));
  }

  public static String getLogTag() {
    return logTag;
  }

  /**
   * Only advertisements for which hasPendingReminder is true are passed on; all others are dropped
   * without any signal to the subscriber.
   */
  public void forwardSyncAdvertisement(Subscriber<? super AdvertisementRecord> subscriber, AdvertisementRecord event) {
    if (ReminderPendingCheck.hasPendingReminder(dataManager, event)) {
      ApplicationLogManager.debug(logTag, "shouldConnectAndSyncObservable received sync advertisement: " + event.device.serialNumber);
      subscriber.onNext(event);
    }
  }


  /**
   * Same lifecycle pattern as bindDeviceSubscription: the SyncEvents subscription is released when
   * the subscriber unsubscribes.
   */
  public void subscribeBluetoothState(Subscriber<? super Object> subscriber) {
    Subscription subscription = SyncEvents.events.subscribe(new SubscriberAction(subscriber, 0));
    subscriber.add(new MainThreadSubscription() {
      @Override
      public void onUnsubscribe() {
        subscription.unsubscribe();
      }
    });
  }


  /**
   * Passes on only records whose result field equals 1; other records are dropped.
   */
  public static void forwardPairedDevice(Subscriber<? super AdvertisementRecord> subscriber, AdvertisementRecord event) {
    if (event.result == 1) {
      subscriber.onNext(event);
    }
  }


  /**
   * Copies six identity and status fields from the advertisement; startLogId and endLogId start at
   * 0 rather than coming from the record.
   */
  public final SmartInhalerDevice toInhalerDevice(AdvertisementRecord event) {
    SmartInhalerDevice device = new SmartInhalerDevice();
    device.serialNumber = event.device.serialNumber;
    device.batteryLevel = event.device.batteryLevel;
    device.bluetoothDevice = event.device.bluetoothDevice;
    device.address = event.device.address;
    device.deviceName = event.device.deviceName;
    device.hardwareModel = event.device.hardwareModel;
    device.startLogId = 0;
    device.endLogId = 0;
    return device;
  }

  /**
   * Constructs only when instance is null, so the dataManager argument is ignored on every later
   * call.
   */
  public static BelreDexInterface getInstance(DataManager2 dataManager) {
    if (instance == null) {
      instance = new BelreDexInterfaceBle(dataManager);
    }

    return instance;
  }


  @Override
  public void cancelDiscovery() {
    ApplicationLogManager.debug(logTag, "cancelDiscovery");
    super.cancelDiscovery();
    // The signal is sent after super.cancelDiscovery() and ends both subscriptions from
    // startScan().
    stopScanSignal.onNext("");
  }


  @Override
  public void cancelListen() {
    ApplicationLogManager.debug(logTag, "cancelListen");
    // Cleared before the signal so that a later listen() call passes its guard.
    listening = false;
    super.cancelListen();
    stopListenSignal.onNext("");
  }


  @Override
  public void listen() {
    ApplicationLogManager.debug(logTag, "listen");
    // A second call while listening only logs a warning and adds no subscriptions.
    if (listening) {
      ApplicationLogManager.warn(logTag, "Bluetooth already listening.");
      return;
    }

    listening = true;
    super.listen();
    // Both lists are cleared before subscribing, so they hold only devices reported in this
    // session.
    BelreDexImpl.INSTANCE.devicesFound.clear();
    BelreDexImpl.INSTANCE.pairedDevicesFound.clear();

    rx.Observable<AdvertisementRecord> scanObservable = listenDevices;
    PublishSubject<Object> subject = stopListenSignal;

    scanObservable.takeUntil(subject)
      .subscribe(new BleActionAdapter(this, 0));

    scanObservable = scanDevices;
    subject = stopListenSignal;

    // Both listen-time streams end on stopListenSignal, so cancelDiscovery() does not stop them;
    // the scan stream is filtered through SwitchCallback before DispatchingCallback.
    scanObservable.takeUntil(subject).filter((Func1) new SwitchCallback(3)::call_2)
      .subscribe(new DispatchingCallback(this, 3));
  }

  @Override
  public void startScan() {
    ApplicationLogManager.debug(logTag, "startScan");
    super.startScan();
    BelreDexImpl.INSTANCE.devicesFound.clear();
    BelreDexImpl.INSTANCE.pairedDevicesFound.clear();

    rx.Observable<AdvertisementRecord> scanObservable = listenDevices;
    PublishSubject<Object> subject = stopScanSignal;

    scanObservable.takeUntil(subject)
      .subscribe(new BleActionAdapter(this, 1));


    scanObservable = scanDevices;
    subject = stopScanSignal;

    scanObservable.takeUntil(subject)
      .subscribe(new ScanDispatcher(this, 3));
  }


  @Override
  public void pair(SmartInhalerDevice inhalerDevice) {
    ApplicationLogManager.debug(logTag, "Pairing with :" + inhalerDevice.serialNumber);
    // The current scan subscription is stopped before bonding starts.
    if (BleScanManager.instance.scanSubscription != null) {
      BleScanManager.instance.scanSubscription.unsubscribe();
    }

    super.pair(inhalerDevice);
    // register the bond state receiver once
    ApplicationLogManager.info("BleConnectionMonitor", "BluetoothBondRecevier: RegisterConnectionReceiver()");
    // The receiver is registered only when the flag is unset, and the flag is then set, so
    // repeated pair() calls register it once.
    if (!bondMonitor.isBondRegistered) {
      ApplicationLogManager.info("BleConnectionMonitor", "BluetoothBondRecevier: registerd successfully.");
      bondMonitor.context.registerReceiver(bondMonitor.bondStateReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));
    }
    bondMonitor.isBondRegistered = true;

    // bondDevice's boolean result is only logged and is not reported to callers.
    if (BleScanManager.instance.bondDevice(inhalerDevice.address)) {
      ApplicationLogManager.debug(logTag, "Pair successfully with :" + inhalerDevice.serialNumber);
    } else {
      ApplicationLogManager.warn(logTag, "Pair failed with :" + inhalerDevice.serialNumber);
    }
  }


  /**
   * Does nothing, and the superclass version is not called.
   */
  @Override
  public void clearCommands() {

  }

  @Override
  public void closeInterface() {
    // unregister receiver
    bondMonitor.deleteObserver(this);
    bondMonitor.unregister();

    this.cancelDiscovery(); // stop scanning BLE advertisement
    this.cancelListen();

    // remove observer
    BelreDexImpl.INSTANCE.deleteObserver(this);

    Subscription subscription = BleScanManager.instance.scanSubscription;
    if (subscription != null) {
      subscription.unsubscribe();
    }

    super.closeInterface();
  }


  @Override
  public void closeDeviceConnection() {
    // The connection is closed by the address of connectedDevice; connectedDevice itself is not
    // cleared here.
    super.closeDeviceConnection();

    if (connectedDevice != null) {
      String address = connectedDevice.device.getAddress();
      // close the connection with address
      connectionManager.closeConnection(address);
    }

  }


  @Override
  public void sendCommand(BelreDexCommand belreDexCommand) {
    ApplicationLogManager.debug(logTag, "Ready to sendCommand: " + belreDexCommand.toCommandString());

    // The superclass handles the command first; it is written to the BLE session only when a
    // connection has been recorded.
    super.sendCommand(belreDexCommand);

    if (connectedDevice != null) {
      connectedDevice.session.write(belreDexCommand.toCommandString());
    }
  }


  @Override
  public void connect(final SmartInhalerDevice device) {
    int i;
    boolean hasConnection;
    // The device count is read under the scanner's lock. A connection is started only when that
    // count is 0, so with one held device the call does nothing.
    synchronized (connectionManager) {
      hasConnection = connectionManager.devices.size() > 0;
      ApplicationLogManager.debug("ConnectionManager hasConnection: " + hasConnection);
      i = connectionManager.devices.size();
    }

    if (!(i > 0)) {
      connectionManager.onDeviceFound(device.address, new BleConnection.ConnectionListener() {
        @Override
        public void onConnected(BleConnection bleConnection) {
          ApplicationLogManager.debug(logTag, "Connected to device: " + bleConnection.device.getAddress() + " device:" + device);
          // The superclass connect() runs before connectedDevice is set, so during that call
          // connectedDevice still holds the previous value.
          BelreDexInterfaceBle.super.connect(device);
          connectedDevice = bleConnection;
        }

        @Override
        public void onMessage(String address) {
          // Counts this as a failed attempt: the row with this address gets its counter
          // incremented and LastFailedConnectionAttempt set to the current epoch milliseconds,
          // both passed as bound parameters.
          ApplicationLogManager.debug(logTag, "Connected to device: " + address + " device:" + device + " Failed.");
          PairedDeviceTable pairedDeviceDb = dataManager.pairedDeviceDb;
          pairedDeviceDb.openDatabase();
          pairedDeviceDb.database.execSQL("UPDATE PairedDevice SET FailedConnectionAttempt = FailedConnectionAttempt + 1  , LastFailedConnectionAttempt = ? WHERE Address = ?",
            new Object[]{System.currentTimeMillis(), address});
        }

        @Override
        public void onData(byte[] bytes) {
          // Bytes go to the data manager of the interface singleton, together with the current
          // application state.
          BelreDexInterface.getInstance().dataManager.handleInhalerData(bytes, BelreDexInterface.getInstance().applicationState());
        }


      });
    }
  }


  @Override
  public void update(java.util.Observable observable, Object obj) {
    if (obj instanceof BelreDexNotification) {
      BelreDexNotification chatNotification = (BelreDexNotification) obj;
      if (chatNotification.type == DEVICE_CONNECTED) {
        ApplicationLogManager.debug(logTag,"DEVICE_CONNECTED, establish connection....");
      }

      if (chatNotification.type == BLE_CONNECTION_FAIL ||
        chatNotification.type == BLE_GATT_ERROR) {
      } else if (chatNotification.type == DEVICE_DISCONNECTED) {
        ApplicationLogManager.debug(logTag,"DEVICE_DISCONNECTED, close connection....");
        this.closeDeviceConnection();

      }   else if (chatNotification.type == BLUETOOTH_DISCONNECTED) {
        ApplicationLogManager.debug(logTag,"BLUETOOTH_DISCONNECTED, close connection....");
        this.closeDeviceConnection();

      }   else if (chatNotification.type == BLUETOOTH_BOND_STATE_CHANGE) {
        ApplicationLogManager.debug(logTag,"BLUETOOTH_BOND_STATE_CHANGE, ....");
         BluetoothDeviceBondState bondState = (BluetoothDeviceBondState)chatNotification.payload;
         // A transition from bonded to none calls bondDevice again for the same address and
         // returns without notifying.
         if (bondState.getPrevState() == BluetoothDevice.BOND_BONDED
             && bondState.getCurrentState() == BluetoothDevice.BOND_NONE) {
           // unpair action
           BleScanManager.instance.bondDevice(bondState.getDevice().getAddress());
           return;
         } else if (bondState.getCurrentState() == BluetoothDevice.BOND_BONDED) {
           // The bond receiver is unregistered once bonding settles, in either the bonded or the
           // none state.
           bondMonitor.unregisterBondStateReceiver();

           BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexNotification.CONNECTION_STATUS_BLUETOOTH_BONDED, null, BelreDexNotification.BLUETOOTH_BONDED));
           return;
         } else if (bondState.getCurrentState() == BluetoothDevice.BOND_NONE) {
           bondMonitor.unregisterBondStateReceiver();

           BelreDexInterface.getInstance().postNotification(BelreDexNotification.createWithConnectionStatus(BelreDexNotification.CONNECTION_STATUS_BLUETOOTH_BONDED, null, BelreDexNotification.BLUETOOTH_BOND_NONE));
           return;
         }

      } else if (chatNotification.type == BTH_PAIR_SUCCESS || chatNotification.type == BTH_PAIR_FAIL) {
        // Whether pairing succeeded or failed, a foreground scan is started next.
        ApplicationLogManager.info(logTag, "Bluetooth Pairing done " + chatNotification.type);

        // now scan BLE
        BleScanManager.instance.startForegroundScan();
      } else if (chatNotification.type == SYNCH_COMPLETE) {
        ApplicationLogManager.info(logTag, "Data Syncing done ");

      } else if (chatNotification.type ==BTH_CONNECT) {
        SmartInhalerDevice inhalerDevice = (SmartInhalerDevice)chatNotification.payload;

        this.connect(inhalerDevice);
      } else if (chatNotification.type == BACKGROUND_MODE_INACTIVE) {

      }else if (chatNotification.type == BACKGROUND_MODE_ACTIVE) {

      }else if (chatNotification.type == LISTEN_STATE_RESET) {

      }  else if (chatNotification.type == ADVERTISEMENT_RECEIVED) {
        // UTC milliseconds are compared with the stored upload time. A missing LastUploadTime
        // defaults to 0, so the elapsed time equals now and the job is scheduled.
        long now = DateTime.now(DateTimeZone.UTC).getMillis();
        SharedPreferences data = BelreDexImpl.appContext.getSharedPreferences("belredex_pref_file", 0);
        long lastUploadTime = data.getLong("LastUploadTime", 0); // in milliseconds
        // if at least five minutes have elapsed since the last upload, schedule the job
        long elipsed = now - lastUploadTime;

        if (elipsed >= Constants.FIVE_MINUTES_MILLISECONDS) { // 5 minutes of milliseconds
          JobSchedulerService.getInstance().scheduleJob();
        } else {
          // Integer division gives whole seconds; for example, 180500 ms elapsed logs 180 seconds.
          ApplicationLogManager.info(logTag, "Less than 5 mins after last upload, elipsed:" + (elipsed/1000) + " seconds");
        }

      }
    }

    super.update(observable, obj);
  }


}
