package app.ble;

import ia.n0_2;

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

    /**
     * Starts from the current adapter state, then follows its changes. switch drops the previous
     * scan whenever the state changes, so only one scan runs at a time.
     */
    public final Object call()
    {
        BleScanManager scanner = this.scanner;
        n0_2 bleSettings = scanner.bleSettings;
        Observable state = hu.akarnokd.rxjava3.interop.RxJavaInterop.toV1Observable(bleSettings.e(), io.reactivex.rxjava3.core.BackpressureStrategy.ERROR);
        n0_2.a_2 initialState = bleSettings.d();
        Func1 handleState = new ScanStateMapper(scanner, 1);
        Observable observable = Observable.concat(Observable.just(initialState), state);
        // Each state is mapped to a scan or to a never-ending stream by ScanStateMapper mode 1.
        return observable.switchMap(handleState);
    }
}
