package app.state;

import functions.SingleArgFunction;

/**
 * Named one-argument function type; adds no members.
 */
public interface Transform<P, R> extends SingleArgFunction<P, R> {
}
