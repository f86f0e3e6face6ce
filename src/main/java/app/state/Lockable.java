/*
 * Declares a lock and unlock pair; implementations decide what they guard.
 */
package app.state;

public interface Lockable {
    void lock();

    void unlock();
}
