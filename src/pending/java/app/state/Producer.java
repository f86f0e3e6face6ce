package app.state;

import functions.ZeroArgFunction;

/**
 * Named zero-argument function type; adds no members.
 */
public interface Producer<T> extends ZeroArgFunction<T> {
}
