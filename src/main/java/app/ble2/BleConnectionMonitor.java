package app.ble2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.model.BluetoothDeviceBondState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

// Implements registration and observing of internal notifications about BLE connection/pairing and
// distribution of them to all subscribed observers.
public final class BleConnectionMonitor extends Observable {

    /** Android context. */
    public final Context context;

    /** Flag indicating whether the BT connection broadcaster registered. */
    public boolean isConnectionRegistered = false;

    /** Flag indicating whether the BT bond state broadcaster registered. */
    public boolean isBondRegistered = false;

    /** List of observers to this class. */
    public List<Observer> observers = Collections.synchronizedList(new ArrayList<Observer>());


    /**
     * Registering in the constructor means connect and disconnect broadcasts flow as soon as the
     * monitor exists.
     */
    public BleConnectionMonitor(final Context context) {
        this.context = context;

        registerConnectionReceiver();
    }


    /**
     * Each unregister call checks its own flag, so a receiver that was never registered is
     * skipped. The observers field is null once this has run.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();

        unregisterConnectionReceiver();
        unregisterBondStateReceiver();

        observers.clear();
        observers = null;
    }

    /**
     * Deregisters both receivers.
     */
    public final void unregister() {
        unregisterConnectionReceiver();
        unregisterBondStateReceiver();
    }

    /**
     * Deregisters the {@link ConnectionReceiver}.
     */
    public final void unregisterConnectionReceiver() {
        // Android throws if the receiver is not registered with this context. The exception is
        // logged and swallowed, so the flag stays true when unregistering fails.
        try {
            ApplicationLogManager.info("BleConnectionMonitor",
                    "BluetoothConnectionReceiver: DeregisterConnectionReceiver()");
            if (isConnectionRegistered) {
                context.unregisterReceiver(connectionReceiver);
                // The flag is cleared only after unregisterReceiver returns normally.
                isConnectionRegistered = false;
            }
        } catch (Exception e) {
            ApplicationLogManager.warn("BleConnectionMonitor",
                    "BluetoothConnection Deregister error : " + e.toString());
        }
    }

    /**
     * Deregisters the {@link BondStateReceiver}.
     */
    public final void unregisterBondStateReceiver() {
        // Same flag-guarded, log-and-swallow pattern as the connection receiver.
        try {
            ApplicationLogManager.info("BleConnectionMonitor",
                    "BluetoothBondReceiver: DeregisterConnectionReceiver()");
            if (isBondRegistered) {
                context.unregisterReceiver(bondStateReceiver);
                isBondRegistered = false;
            }
        } catch (Exception e) {
            ApplicationLogManager.warn("BleConnectionMonitor",
                    "BluetoothBondReceiver bound error : " + e.toString());
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Overridden implementation adds uniqueness condition check on notification observers.
     * </p>
     */
    @Override
    public final void addObserver(final Observer observer) {
        // With an empty list there is nothing to compare against, so the observer goes straight
        // in.
        if (this.observers.size() == 0) {
            super.addObserver(observer);
            this.observers.add(observer);
        } else {
            boolean isAlreadyObserved = false;
            // iterate thought all observers to check if already added one is being attempted to add.
            for (Observer knownObserver : observers) {
                // Identity check, not equals, so two distinct but equal observers are both added.
                if (observer == knownObserver) {
                    isAlreadyObserved = true;
                    ApplicationLogManager.debug("Observer already added, skipping");
                    break;
                }
            }

            // add new observer to list if was not seen before
            if (isAlreadyObserved == false) {
                // The local list and Observable's own set must change together, or the duplicate
                // check and removal would disagree.
                this.observers.add(observer);
                super.addObserver(observer);
            }
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Overridden implementation adds uniqueness condition check on notification observers and
     * does safe removal of observer.
     * </p>
     */
    @Override
    public final void deleteObserver(final Observer observer) {
        // Removing an observer that was never added does nothing.
        boolean isAlreadyObserved = false;
        // iterate thought all observers to check if the one being removed was added.
        for (Observer knownObserver : observers) {
            if (observer == knownObserver) {
                isAlreadyObserved = true;
                break;
            }
        }

        // remove observer only if it was added before
        if (isAlreadyObserved == true) {
            // The local list is updated first and then the superclass, mirroring addObserver.
            this.observers.remove(observer);
            super.deleteObserver(observer);
        }
    }

    /**
     * The no-argument form only marks the state changed and delivers nothing. Delivery goes
     * through sendNotification.
     */
    @Override
    public final void notifyObservers() {
        setChanged();
    }

    /**
     * Distribute to all observers BelreDex notification about internal event.
     * Ensures notifications are set corectly before distribution forcing
     * {@link #setChanged()} from this implementation class.
     */
    public final void sendNotification(final BelreDexNotification notification) {
        // Observable delivers only while changed is set and clears it after each delivery, so
        // every send must set it again.
        setChanged();
        notifyObservers(notification);
    }

    /**
     * Enables a Bluetooth connection receiver to receive connect/disconnect notifications.
     */
    public final void registerConnectionReceiver() {
        ApplicationLogManager.info("BleConnectionMonitor",
                "BluetoothConnectionRecevier: RegisterConnectionReceiver()");

        // One receiver instance is registered under two filters, so both ACL connect and ACL
        // disconnect reach the same onReceive.
        if (!isConnectionRegistered) {
            ApplicationLogManager.info("BleConnectionMonitor",
                    "BluetoothConnectionRecevier: registerd successfully.");
            IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
            context.registerReceiver(connectionReceiver, intentFilter);

            IntentFilter disconnectFilter =
                    new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            context.registerReceiver(connectionReceiver, disconnectFilter);
        }

        // The flag is set on every call, so a repeated call adds no further registrations.
        isConnectionRegistered = true;
    }

    /**
     * The receiver for Bluetooth connection & disconnection change advertisements.
     */
    private class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(
                final Context context,
                final Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            ApplicationLogManager.info("BleConnectionMonitor",
                    "Bluetooth Status Changed: " + device.getName());
            ApplicationLogManager.info("BleConnectionMonitor",
                    "Bluetooth Status Changed action: " + action);

            // DEVICE_CONNECTED always goes out first. A CONNECTION_STATUS follows only for
            // BOND_NONE or BOND_BONDED. BOND_BONDING sends nothing more.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // send notification that device is connected
                sendNotification(
                        BelreDexNotification.create(
                                BelreDexNotification.NotificationType.DEVICE_CONNECTED));

                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    //BOND_NONE is unpaired
                    sendNotification(
                            BelreDexNotification.create(
                                    BelreDexNotification.NotificationType.CONNECTION_STATUS,
                                    "",
                                    null, device.getBondState()));

                } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    //BOND_BONDED is paired
                    sendNotification(
                            BelreDexNotification.create(
                                    BelreDexNotification.NotificationType.CONNECTION_STATUS,
                                    "", null,
                                    device.getBondState()));
                }

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                /** Send notification that device is disconnected. */
                sendNotification(
                        BelreDexNotification.create(
                                BelreDexNotification.NotificationType.DEVICE_DISCONNECTED));
            }
        }
    }

    /**
     * The same instance must be passed to unregisterReceiver, so it is created once per monitor.
     */
    public final ConnectionReceiver connectionReceiver = new ConnectionReceiver();

    /**
     * The receiver for Bluetooth pairing bond state advertisements.
     */
    private class BondStateReceiver extends BroadcastReceiver {
        /**
         * Only ACTION_BOND_STATE_CHANGED produces a notification; any other action is ignored.
         */
        @Override
        public void onReceive(final Context context,
                              final Intent intent) {
            // get available bluetooth information from the intent
            String action = intent.getAction();
            BluetoothDevice device =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            ApplicationLogManager.info("BleConnectionMonitor",
                    "Bluetooth Status Changed: " + device.getName());
            ApplicationLogManager.info("BleConnectionMonitor",
                    "Bluetooth Status Changed Action: " + action);

            // always check that we are dealing with the correct broadcast intent
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                // check if bluetooth bond data contained in the intent
                final int state = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                // A missing extra defaults to BluetoothDevice.ERROR, so the notification always
                // carries a value for both states.
                final int prevState =
                        intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                                BluetoothDevice.ERROR);

                // create notification with bluetooth bond state change information
                final BelreDexNotification bondStateChangeNotification =
                        BelreDexNotification.create(
                                BelreDexNotification.NotificationType.BLUETOOTH_BOND_STATE_CHANGE,
                                "",
                                null,
                                new BluetoothDeviceBondState(device, prevState, state));
                // Exactly one notification is sent per bond change, carrying the device with its
                // previous and new state.
                sendNotification(bondStateChangeNotification);
            }
        }
    }

    /**
     * Kept as a single instance for the same reason as connectionReceiver.
     */
    public final BondStateReceiver bondStateReceiver = new BondStateReceiver();
}
