/*
 * Subscription lifecycle contract: start, stop, reset, unsubscribe, activity, start time, handle
 * and Long-keyed subscribers.
 */
package actions;

import java.util.Map;

public interface SubscriptionState {
    SubscriptionHandle getHandle();

    long getStartTime();

    void reset();

    boolean isActive();

    void stop();

    void start();

    Map<Long, SubscriptionEntry> getSubscribers();

    void unsubscribe();

}
