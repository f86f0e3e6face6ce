/*
 * Tracks one Bluetooth pairing attempt and reports how it ended. Constructing the observer
 * registers it with BelreDexImpl.INSTANCE. From then on, update reacts to two notifications.
 * BTH_PAIR_START sets pairingInProgress. A CONNECTION_STATUS notification titled BLUETOOTH_BONDED
 * with an Integer payload becomes a call to onPairingResult. That method acts only while the flag
 * is set: it saves the device on success, posts follow-up notifications through BelreDexInterface
 * and clears the flag, so each start notification admits one result.
 */
package advertisement;

import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;
import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.garrira.model.SmartInhalerDevice;

import java.util.Observable;
import java.util.Observer;

import app.database.PairedDeviceTable;

import app.belredex.BelreDexImpl;

/**
 * The class manages the pairing result state of the scanning advertisement of SmartInhaler.
 */
public final class NotificationObserver implements Observer {
    public final PairedDeviceTable pairingRecorder;
    /**
     * Cleared by every onPairingResult call that gets past the guard; it is public, so code
     * outside this class can also change it.
     */
    public boolean pairingInProgress;

    public NotificationObserver() {
        this.pairingInProgress = false;
        BelreDexImpl.INSTANCE.addObserver(this);
        ApplicationLogManager.warn("+++++++ initialized ++++++++");
        this.pairingRecorder = new PairedDeviceTable(BelreDexImpl.appContext);
    }

    /**
     * Save paired device and update pairing state depending on the pairing result.
     * @param result the pairing result: 0 for success, 1 for failure
     */
    public void onPairingResult(int result) {
        // A result with no preceding BTH_PAIR_START, or one after the attempt was already handled,
        // is dropped here and leaves the flag as it is.
        if (!this.pairingInProgress) {
            ApplicationLogManager.appLog("Pairing is not in progress, skip");
            return;
        }

        if (result == 0) {
            // The device is read from the shared dataManager at this moment rather than passed in,
            // so that field must already hold the device being paired.
            SmartInhalerDevice smartInhalerDevice = BelreDexInterface.getInstance().dataManager.device;
            pairingRecorder.savePairedDevice(smartInhalerDevice);
            BelreDexInterface.getInstance().postNotification(
                    BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_PAIR_SUCCESS,
                            "",
                            "",
                            BelreDexInterface.getInstance().dataManager.device));
            // Success is reported as BTH_PAIR_SUCCESS and then BTH_CONNECT, both carrying the same
            // dataManager device.
            BelreDexInterface.getInstance().postNotification(
                    BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_CONNECT,
                            "",
                            "",
                            BelreDexInterface.getInstance().dataManager.device));
        } else if (result == 1) {
                BelreDexInterface.getInstance().postNotification(
                        BelreDexNotification.create(BelreDexNotification.NotificationType.BTH_PAIR_FAIL,
                                "",
                                "",
                                BelreDexInterface.getInstance().dataManager.device));

        }
        // Reached for any result past the guard, including values other than 0 and 1: those post
        // nothing but still end the attempt.
        this.pairingInProgress = false;
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (obj instanceof BelreDexNotification) {
            BelreDexNotification s = (BelreDexNotification)obj;
            BelreDexNotification.NotificationType notType =s.type;
            if (notType == BelreDexNotification.NotificationType.CONNECTION_STATUS && s.title!= null && s.title.equals("BLUETOOTH_BONDED")) {
                ApplicationLogManager.info("PairingStateManager", "Bluetooth Bonding process is complete");
                Object payload = s.payload;
                if (payload instanceof Integer) {
                    int bluetoothBondingResult = (int) payload;
                    // Bonding and pairing use opposite codes: bonding 1 becomes result 0 (success)
                    // and bonding 0 becomes result 1 (failure); any other payload is only logged
                    // and the attempt stays open.
                    switch(bluetoothBondingResult) {
                        case 0:
                            onPairingResult(1);
                            break;
                        case 1:
                            onPairingResult(0);
                            break;
                        default:
                            ApplicationLogManager.error("Unknown Bluetooth Bonding status: " + bluetoothBondingResult);
                            break;                        }
                }
            } else if (notType == BelreDexNotification.NotificationType.BTH_PAIR_START) {
                ApplicationLogManager.warn("PairingStateManager", "BTH_PAIR_START");
                this.pairingInProgress = true;
            }
        }
    }
}
