/*
 * Turns a Connector into an Adapter.Handle through one adapt method.
 */
package app.contracts;

import adapters.Adapter;
import connectors.Connector;

public interface ConnectionAdapter {
    Adapter.Handle adapt(Connector connector);
}
