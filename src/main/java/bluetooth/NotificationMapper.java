/*
 * Wraps the notification stream in a one-item Observable without subscribing to it, so a
 * downstream flatMap receives the stream itself; notifications start only when that stream is
 * subscribed.
 */
package bluetooth;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Emits the notification stream of a characteristic once it is set up, as one item.
 */
public final class NotificationMapper implements Function<Observable<byte[]>, ObservableSource<Observable<byte[]>>> {
    @Override
    public ObservableSource<Observable<byte[]>> apply(Observable<byte[]> notifications) {
        return Observable.just(notifications);
    }
}
