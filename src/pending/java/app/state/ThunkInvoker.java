/*
 * Runs the computation held by a StateContracts.Thunk; any other argument throws
 * ClassCastException.
 */
package app.state;

import kotlin.jvm.functions.Function1;

public final class ThunkInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ((StateContracts.Thunk) obj).computation.invoke();
    }
}
