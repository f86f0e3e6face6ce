/*
 * Shares one upstream RxBleConnection stream among all callers. The first apply wraps its source
 * so the cache clears when the stream terminates, replays the latest connection to late
 * subscribers, and ref-counts subscriptions. Later apply calls return that same cached observable
 * and ignore their own source argument until it ends. Reads and writes of the cache happen under a
 * lock on the AtomicReference.
 */
package app.rx;

import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount;
import io.reactivex.rxjava3.internal.operators.observable.ObservableReplay;

import com.polidea.rxandroidble3.RxBleConnection;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

@Deprecated
public final class SharedObservableCache implements ObservableTransformer<RxBleConnection, RxBleConnection> {
    public final AtomicReference<Observable<RxBleConnection>> cached = new AtomicReference<>();

    @Override
    public final ObservableSource<RxBleConnection> apply(Observable<RxBleConnection> source) {
        ObservableSource<RxBleConnection> shared;
        // The lock makes check-and-create a single step, so two concurrent callers cannot each
        // build a shared stream.
        synchronized (this.cached) {
            Observable<RxBleConnection> existing = this.cached.get();
            if (existing != null) {
                shared = existing;
            } else {
                // Clears the cache once the shared source terminates
                io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally<RxBleConnection> withCleanup = new io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally<>(source, new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public final void run() {
                        SharedObservableCache.this.cached.set(null);
                    }
                });
                io.reactivex.rxjava3.internal.functions.ObjectHelper.verifyPositive(1, "bufferSize");
                // With a buffer of 1, a subscriber arriving while a connection is live receives
                // that connection at once.
                io.reactivex.rxjava3.observables.ConnectableObservable<RxBleConnection> replay = ObservableReplay.create(withCleanup, 1, false);
                // refCount connects on the first subscriber and disconnects when the count reaches
                // zero; the doFinally step then clears the cache, so the next apply builds a fresh
                // chain from its own source.
                ObservableRefCount<RxBleConnection> refCounted = new ObservableRefCount<>(replay);
                this.cached.set(refCounted);
                shared = refCounted;
            }
        }
        return shared;
    }
}
