/*
 * Forwards get to a delegate assigned after construction; calling get before the delegate is set
 * throws IllegalStateException.
 */
package app.inject;

public final class DelegatingProvider<T> implements ScopedProvider<T> {
    public javax.inject.Provider<T> delegate;

    @Override
    public final T get() {
        javax.inject.Provider<T> delegate = this.delegate;
        if (delegate != null) {
            return delegate.get();
        }
        throw new IllegalStateException();
    }
}
