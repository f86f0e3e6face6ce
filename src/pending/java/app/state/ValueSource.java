/*
 * Builds a LazyValue from a producer whose createSnapshot ignores its flag and returns a new
 * Snapshot of false with EmptyValue.INSTANCE each call.
 */
package app.state;

import kotlin.jvm.functions.Function0;
import values.EmptyValue;

public final class ValueSource extends StateContracts.LazyValue<Object> {
    public final Object defaultValue = EmptyValue.INSTANCE;

    public ValueSource(StateContracts stateContracts, Function0 producer) {
        super(stateContracts, producer);
    }

    @Override
    public final StateContracts.Snapshot<Object> createSnapshot(boolean flag) {
        return new StateContracts.Snapshot<>(false, this.defaultValue);
    }
}
