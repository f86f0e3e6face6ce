package app.state;

import functions.SingleArgFunction;

public final class ThunkInvoker implements SingleArgFunction {
    /**
     * obj must be a StateContracts.Thunk, else ClassCastException. The computation runs on every
     * call.
     */
    @Override
    public final Object invoke(Object obj) {
        return ((StateContracts.Thunk) obj).computation.invoke();
    }
}
