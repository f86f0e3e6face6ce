package app.state;

import functions.SingleArgFunction;

/**
 * Named one-argument function type; adds no members.
 */
public interface Converter<P, R> extends SingleArgFunction<P, R> {
}
