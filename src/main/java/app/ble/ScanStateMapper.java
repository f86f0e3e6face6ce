/*
 * Mapping function with two behaviours chosen by mode. Mode 0 asks ReminderPendingCheck about an
 * advertisement, using the scan manager's data manager. Any other mode turns a BLE client state
 * into a scan observable for BackgroundScanFactory's switchMap.
 */
package app.ble;

import advertisement.AdvertisementRecord;
import com.ixrovik.belredex.comms.ReminderPendingCheck;
import com.ixrovik.belredex.logging.ApplicationLogManager;

import com.polidea.rxandroidble3.RxBleClient;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.NeverObservableHolder;

public final class ScanStateMapper implements Func1
{
    public final int mode;

    public final BleScanManager scanner;

    public ScanStateMapper(BleScanManager bleScanner, int mode)
    {
        this.mode = mode;
        scanner = bleScanner;
    }

    public final Object call(Object t)
    {
        switch(mode){
            case 0:{
                AdvertisementRecord advertisement = (AdvertisementRecord)t;
                return ReminderPendingCheck.hasPendingReminder(scanner.callback, advertisement);
            }
            default: {
                RxBleClient.State state = (RxBleClient.State)t;
                BleScanManager bleScan = scanner;
                // The ordinal depends on the declaration order of RxBleClient.State, so this test
                // breaks if that order changes.
                int state_ord = state.ordinal();

                Observable scanObservable;
                // only the adapter state at ordinal 4 allows scanning
                if (state_ord == 4)
                {
                    ApplicationLogManager.debug("Running background scan");
                    scanObservable = bleScan.connectionGateway.scan(1);
                } else
                {
                    ApplicationLogManager.debug((new StringBuilder()).append("Background scan paused - BLE adapter not ready: ").append(state).toString());
                    // never() emits nothing and does not complete, so the switched stream stays
                    // open and idle until the next state change replaces it.
                    scanObservable = Observable.never();
                }
                return scanObservable;
            }
        }

    }
}
