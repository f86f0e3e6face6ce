/*
 * Declares factory methods for StateContracts primitives (a lock from a function, counters,
 * latches, sources, mappers), a ValueSource, a channel typed as LazyValue, and a Session built
 * from a logger, scope options and dispatcher.
 */
package app.state;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import session.SessionScope;

public interface Backend {
    StateContracts.LockHandle createLock(Function1 function);

    StateContracts.Counter createCounter();

    StateContracts.Latch createLatch();

    StateContracts.Source createSource(Function0 producer);

    ValueSource createValueSource(Function0 producer);

    StateContracts.LazyValue createChannel(Function0 producer);

    StateContracts.Mapper createMapper(Function1 function);

    Session createSession(SessionLogger logger, SessionScope.Options options, SessionDispatcher coroutineDispatcher);
}
