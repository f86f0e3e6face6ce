/*
 * Provider and Lazy that always return the single instance given at construction; the of factory
 * rejects null with a NullPointerException, while the constructor accepts any value.
 */
package app.inject;

public final class InstanceFactory<T> implements ScopedProvider<T>, dagger.Lazy<T> {
    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    public static InstanceFactory of(Object instance) {
        if (instance != null) {
            return new InstanceFactory(instance);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
