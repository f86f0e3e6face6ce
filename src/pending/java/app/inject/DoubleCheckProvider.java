/*
 * Calls the wrapped provider at most once and caches its result for every later get, using
 * double-checked locking on a volatile field with a sentinel object meaning not yet computed.
 */
package app.inject;

public final class DoubleCheckProvider<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object cachedValue = UNINITIALIZED;
    public volatile javax.inject.Provider<T> delegate;

    public DoubleCheckProvider(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> wrap(P p) {
        // Forces a NullPointerException for a null provider; a provider that is already
        // double-checked is returned as is instead of being wrapped twice.
        p.getClass();
        return p instanceof DoubleCheckProvider ? p : new DoubleCheckProvider(p);
    }

    @Override
    public final T get() {
        Object result = this.cachedValue;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.cachedValue;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    Object current = this.cachedValue;
                    // If delegate.get() re-entered this get on the same thread and already stored
                    // a value, a different result means a dependency cycle and throws; the same
                    // result is accepted.
                    if (!(current == uninitialized || current == result)) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.cachedValue = result;
                    // The delegate is released once the value is cached, so it is never called
                    // again and can be garbage-collected.
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }
}
