package app.state;

import functions.SingleArgFunction;
import functions.ZeroArgFunction;
import session.SessionScope;

/**
 * One factory for the StateContracts lock, counter, latch, sources, channel and mapper, and for
 * sessions.
 */
public interface Backend {
    StateContracts.LockHandle createLock(SingleArgFunction function);

    StateContracts.Counter createCounter();

    StateContracts.Latch createLatch();

    StateContracts.Source createSource(ZeroArgFunction producer);

    /**
     * Returns the concrete ValueSource type, unlike the other creators.
     */
    ValueSource createValueSource(ZeroArgFunction producer);

    StateContracts.LazyValue createChannel(ZeroArgFunction producer);

    StateContracts.Mapper createMapper(SingleArgFunction function);

    Session createSession(SessionLogger logger, SessionScope.Options options, SessionDispatcher coroutineDispatcher);
}
