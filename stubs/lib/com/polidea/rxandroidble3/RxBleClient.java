// Stand-in for RxAndroidBle 3, written for this project: hands on to Android's Bluetooth classes.
package com.polidea.rxandroidble3;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.polidea.rxandroidble3.scan.ScanRecord;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

public class RxBleClient
{
    public enum State
    {
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED,
        READY
    }

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Map<String, RxBleDevice> devices = new HashMap<>();

    private RxBleClient(Context context)
    {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public static RxBleClient create(Context context)
    {
        return new RxBleClient(context.getApplicationContext());
    }

    /**
     * One device object per address, so its connection state is seen by every caller.
     */
    public RxBleDevice getBleDevice(String macAddress)
    {
        if (adapter == null)
        {
            throw new IllegalStateException("Bluetooth is not available");
        }
        synchronized (devices)
        {
            RxBleDevice device = devices.get(macAddress);
            if (device == null)
            {
                device = new RxBleDevice(context, adapter.getRemoteDevice(macAddress));
                devices.put(macAddress, device);
            }
            return device;
        }
    }

    public State getState()
    {
        if (adapter == null)
        {
            return State.BLUETOOTH_NOT_AVAILABLE;
        }
        if (!isScanPermissionGranted())
        {
            return State.LOCATION_PERMISSION_NOT_GRANTED;
        }
        if (!adapter.isEnabled())
        {
            return State.BLUETOOTH_NOT_ENABLED;
        }
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 31 && !isLocationEnabled())
        {
            return State.LOCATION_SERVICES_NOT_ENABLED;
        }
        return State.READY;
    }

    /**
     * Emits the state each time it changes after subscription, as adapter state broadcasts arrive.
     */
    public Observable<State> observeStateChanges()
    {
        return Observable.create(emitter -> {
            State[] last = {getState()};
            BroadcastReceiver receiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context c, Intent intent)
                {
                    State state = getState();
                    if (state != last[0])
                    {
                        last[0] = state;
                        emitter.onNext(state);
                    }
                }
            };
            // Only the Bluetooth adapter's state broadcast triggers a new check. A change of
            // permission or of location services therefore shows up only at the next adapter
            // change, while RxAndroidBle also watches location services.
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= 33)
            {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            }
            else
            {
                context.registerReceiver(receiver, filter);
            }
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }

    /**
     * Scans while subscribed; each result of the platform scanner becomes a ScanResult.
     */
    public Observable<ScanResult> scanBleDevices(ScanSettings settings)
    {
        return Observable.create(emitter -> {
            // Only a missing scanner is checked here. RxAndroidBle first checks the client state
            // and fails with a BleScanException when Bluetooth is off or a permission is missing.
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner == null)
            {
                emitter.onError(new IllegalStateException("Bluetooth LE scanner is not available"));
                return;
            }
            android.bluetooth.le.ScanCallback callback = new android.bluetooth.le.ScanCallback()
            {
                @Override
                public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result)
                {
                    emitter.onNext(new ScanResult(getBleDevice(result.getDevice().getAddress()), new ScanRecord(result.getScanRecord()), result.getRssi()));
                }

                @Override
                public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results)
                {
                    for (android.bluetooth.le.ScanResult result : results)
                    {
                        onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }

                @Override
                public void onScanFailed(int errorCode)
                {
                    // A failed scan gives an IllegalStateException carrying the platform error
                    // code, where RxAndroidBle gives a BleScanException.
                    emitter.tryOnError(new IllegalStateException("Scan failed with error code " + errorCode));
                }
            };
            // Only the scan mode reaches the platform, and no scan filters are taken, unlike
            // RxAndroidBle's scanBleDevices, which also accepts filters.
            android.bluetooth.le.ScanSettings platformSettings = new android.bluetooth.le.ScanSettings.Builder().setScanMode(settings.getScanMode()).build();
            scanner.startScan(null, platformSettings, callback);
            emitter.setCancellable(() -> scanner.stopScan(callback));
        });
    }

    public String[] getRecommendedScanRuntimePermissions()
    {
        if (Build.VERSION.SDK_INT >= 31)
        {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN};
        }
        if (Build.VERSION.SDK_INT >= 29)
        {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        if (Build.VERSION.SDK_INT >= 23)
        {
            return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[0];
    }

    public String[] getRecommendedConnectRuntimePermissions()
    {
        if (Build.VERSION.SDK_INT >= 31)
        {
            return new String[]{Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[0];
    }

    private boolean isScanPermissionGranted()
    {
        String[] permissions = getRecommendedScanRuntimePermissions();
        for (String permission : permissions)
        {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
        }
        return permissions.length == 0;
    }

    private boolean isLocationEnabled()
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
        {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 28)
        {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
