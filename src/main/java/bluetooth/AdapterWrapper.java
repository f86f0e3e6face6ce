/*
 * Pairs the adapter with a handler bound to the main looper, so the wrapper can be built on any
 * thread while posted work still runs on the main one.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * The Bluetooth adapter with a main-thread handler for work posted after it.
 */
public final class AdapterWrapper {
    public final BluetoothAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdapterWrapper(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }
}
