/*
 * Builds the background scan stream on demand: it takes the BLE client's current state, then every
 * later state change, and switch-maps each state to either a scan or an idle stream through
 * ScanStateMapper. Each new state therefore cancels the scan started for the previous one.
 */
package app.ble;

import com.polidea.rxandroidble3.RxBleClient;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeFromArray;
import rx.internal.operators.OperatorSwitch;
import rx.internal.util.ScalarSynchronousObservable;
import rx.internal.util.UtilityFunctions;

public final class BackgroundScanFactory implements Func0
{
    public final BleScanManager scanner;

    public BackgroundScanFactory(BleScanManager scanner)
    {
        this.scanner = scanner;
    }

    public final Object call()
    {
        BleScanManager scanner = this.scanner;
        RxBleClient bleSettings = scanner.bleSettings;
        // State changes are bridged to RxJava 1 with the ERROR backpressure strategy, so a
        // consumer that falls behind gets an error instead of buffered states.
        Observable state = hu.akarnokd.rxjava3.interop.RxJavaInterop.toV1Observable(bleSettings.observeStateChanges(), io.reactivex.rxjava3.core.BackpressureStrategy.ERROR);
        RxBleClient.State initialState = bleSettings.getState();
        Func1 handleState = new ScanStateMapper(scanner, 1);
        // Prepending the current state makes the switch run at once, without waiting for the first
        // change.
        Observable observable = Observable.concat(Observable.just(initialState), state);
        return observable.switchMap(handleState);
    }
}
