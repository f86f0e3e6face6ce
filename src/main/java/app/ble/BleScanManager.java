/*
 * Owns the app's BLE client and the objects built on it: a gateway that scans and connects, a
 * DeviceScanner over that gateway, and a wrapper around the default Bluetooth adapter.
 * startForegroundScan swaps any running scan subscription for a new foreground scan observed on
 * the io scheduler. bondDevice toggles a device's bond state, and getScanTargets merges the
 * client's recommended runtime permissions. BackgroundScanFactory also reads the client, and
 * ScanStateMapper uses the gateway.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import com.polidea.rxandroidble3.RxBleClient;

import app.sync.DataManager2;
import bluetooth.AdapterWrapper;
import bluetooth.BleGateway;
import com.garrira.app.feature.sync.domain.SyncEventHandler;
import com.garrira.app.feature.sync.domain.SyncMultiHandler;
import tasks.AdapterTask;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Manages BLE scanning and bonding of devices.
 */
public final class BleScanManager
{
    /**
     * Shared instance of the manager.
     */
    public static BleScanManager instance = null;
    public final AdapterWrapper bluetoothAdapterWrapper;

    public final BleGateway connectionGateway;
    public Subscription scanSubscription;
    public final DeviceScanner scanner;
    public final DataManager2 callback;
    public final RxBleClient bleSettings;

    public BleScanManager(Context applicationContext, DataManager2 dataManager2)
    {
        bluetoothAdapterWrapper = new AdapterWrapper(BluetoothAdapter.getDefaultAdapter());

        // Taking the application context keeps the client from holding on to a shorter-lived
        // context that was passed in.
        Context appContext = applicationContext.getApplicationContext();
        bleSettings = RxBleClient.create(appContext);

        connectionGateway = new BleGateway(bleSettings);
        scanner = new DeviceScanner(connectionGateway);
        callback = dataManager2;
    }

    /**
     * Starts foreground scanning, replacing any running scan subscription.
     */
    public final void startForegroundScan()
    {
        // Unsubscribing the old scan first means this field keeps at most one scan subscription
        // alive.
        Subscription subscription = scanSubscription;
        if (subscription != null)
        {
            subscription.unsubscribe();
        }
        ApplicationLogManager.debug("Turn into foreground scanning");
        // This sets the field, because the local variable of the same name is declared only
        // further down.
        foreground = true;
        Observable observable = connectionGateway.scan(2);
        // Scan results are observed on the Schedulers.io() scheduler.
        Observable foreground = observable.observeOn(Schedulers.io());


        scanSubscription = foreground.subscribe(new SyncMultiHandler(10), new SyncEventHandler(11), new ForegroundScanLogger());
    }

    /**
     * Bond the BLE device with a specific MAC address, or remove the bond if it is already bonded.
     *
     * @param deviceAddress the MAC address of the BLE device
     * @return true if the bond request was sent or the bond was removed
     */
    public final boolean bondDevice(String deviceAddress)
    {
        boolean result = false;

        AdapterWrapper adapWrapper = bluetoothAdapterWrapper;
        // getRemoteDevice returns a device object even for an unpaired address; a malformed
        // address makes the platform throw IllegalArgumentException.
        BluetoothDevice device = adapWrapper.adapter.getRemoteDevice(deviceAddress);

        int bondState = device.getBondState();

        if (bondState == BluetoothDevice.BOND_BONDED)
        {
            try
            {
                // removeBond is looked up by reflection. Any failure there is caught and printed,
                // which leaves result false and selects the warning log below.
                java.lang.reflect.Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                m.invoke(device, (Object[]) null);
                result = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (result)
            {
                ApplicationLogManager.info("Remove bond successfully for: " + device.getAddress());
            }
            else
            {
                ApplicationLogManager.warn("Remove bond failed for: " + device.getAddress());
            }
        }
        else
        {
            String manufacturer = Build.MANUFACTURER;
            // When the manufacturer string is not exactly "samsung", discovery is started and an
            // AdapterTask is posted on the wrapper's handler 1000 ms later, before the bond is
            // requested.
            if (!manufacturer.equals("samsung"))
            {
                adapWrapper.adapter.startDiscovery();
                Handler h = adapWrapper.handler;
                Runnable task = new AdapterTask(adapWrapper, 17);
                h.postDelayed(task, 1000);
            }
            // createBond returns false when the platform could not start bonding, and that value
            // becomes the result.
            result = device.createBond();
        }

        return result;
    }

    public boolean foreground = false;

    /**
     * Collects the client's recommended connect and scan runtime permissions into one array.
     *
     * @return the combined permissions
     */
    public final String[] getScanTargets()
    {
        // Connect permissions come first, then scan permissions, and duplicates are kept; for
        // example, connect [A] and scan [B, C] give [A, B, C].
        ArrayList scannedIds = new ArrayList(Arrays.asList(bleSettings.getRecommendedConnectRuntimePermissions()));

        ArrayList bonded = new ArrayList(Arrays.asList(bleSettings.getRecommendedScanRuntimePermissions()));
        scannedIds.addAll(bonded);

        String[] result = new String[scannedIds.size()];
        result = (String[]) scannedIds.toArray(result);

        return result;
    }
}
