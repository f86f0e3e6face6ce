/*
 * Contract for checking or taking permission for an Action at a time.
 */
package actions;

public interface RateLimiter {

    boolean canProceed(long time, Action item);

    boolean tryAcquire(long time, Action item);

    void reset();

}
