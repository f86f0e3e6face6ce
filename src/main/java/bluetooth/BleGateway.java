/*
 * Wraps the RxJava 3 BLE client for RxJava 1 callers. scan builds settings that set only the scan
 * mode, starts scanning on subscription and converts the stream.
 */
package bluetooth;

import com.polidea.rxandroidble3.RxBleClient;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import rx.Observable;

/**
 * The BLE client the SDK scans and connects through.
 */
public final class BleGateway {
    public final RxBleClient client;

    public BleGateway(RxBleClient client) {
        this.client = client;
    }

    /**
     * Scans in the given mode of android.bluetooth.le.ScanSettings: 1 balanced, 2 low latency.
     */
    public Observable<ScanResult> scan(int scanMode) {
        // BUFFER queues every result for a slow RxJava 1 subscriber rather than dropping any;
        // scanning stops when the subscriber unsubscribes.
        return RxJavaInterop.toV1Observable(client.scanBleDevices(new ScanSettings.Builder().setScanMode(scanMode).build()),
                BackpressureStrategy.BUFFER);
    }
}
