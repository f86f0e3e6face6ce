/*
 * Encodes observer signals as single objects: the COMPLETE constant, an ErrorNotification holding
 * a Throwable, a DisposableNotification holding a Disposable, or the plain value for onNext.
 * accept and acceptFull each decode one object and call the matching Observer method. Both return
 * true only for the complete and error signals, telling the caller the stream has ended and no
 * further objects should be delivered.
 */
package app.events;

import java.io.Serializable;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public enum NotificationLite {
    /**
     * The only constant; accept and acceptFull recognise it by identity, not equals.
     */
    COMPLETE;

    /**
     * Anything not COMPLETE or an ErrorNotification reaches onNext, a DisposableNotification
     * included.
     */
    public static boolean accept(Observer observer, Object obj) {
        if (obj == COMPLETE) {
            observer.onComplete();
            return true;
        } else if (obj instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) obj).error);
            return true;
        } else {
            observer.onNext(obj);
            return false;
        }
    }

    /**
     * Differs from accept only by sending a DisposableNotification to onSubscribe, returning false
     * because the stream continues after it.
     */
    public static boolean acceptFull(Observer observer, Object obj) {
        if (obj == COMPLETE) {
            observer.onComplete();
            return true;
        } else if (obj instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) obj).error);
            return true;
        } else if (obj instanceof DisposableNotification) {
            observer.onSubscribe(((DisposableNotification) obj).disposable);
            return false;
        } else {
            observer.onNext(obj);
            return false;
        }
    }

    /**
     * Unchecked cast; a wrong T shows up as ClassCastException only where the result is used as T.
     */
    public static <T> T getValue(Object obj) {
        return (T) obj;
    }

    public static final class DisposableNotification implements Serializable {
        public final Disposable disposable;

        public DisposableNotification(Disposable subscription) {
            this.disposable = subscription;
        }

        @Override
        public final String toString() {
            return "NotificationLite.Disposable[" + this.disposable + "]";
        }
    }

    /**
     * Two instances are equal when their errors are equal by Objects.equals, so wrappers of one
     * Throwable match.
     */
    public static final class ErrorNotification implements Serializable {
        public final Throwable error;

        public ErrorNotification(Throwable throwable) {
            this.error = throwable;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof ErrorNotification) {
                return Objects.equals(this.error, ((ErrorNotification) obj).error);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Uses only the wrapped Throwable, in line with equals.
            return this.error.hashCode();
        }

        @Override
        public final String toString() {
            return "NotificationLite.Error[" + this.error + "]";
        }
    }

    private NotificationLite() {
    }

    @Override
    public final String toString() {
        return "NotificationLite.Complete";
    }
}
