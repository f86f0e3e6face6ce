package app.state;

import functions.ZeroArgFunction;

/**
 * Named zero-argument function type; adds no members.
 */
public interface Factory<T> extends ZeroArgFunction<T> {
}
