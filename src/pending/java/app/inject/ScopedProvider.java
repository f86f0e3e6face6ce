/*
 * Marker subtype of javax.inject Provider that adds no methods.
 */
package app.inject;

public interface ScopedProvider<T> extends javax.inject.Provider<T> {}
