package app.event;

import app.event.e_2;

import w5.u_2;

/**
 * Creates a session for a name, an encoding and a transformer.
 */
public interface SessionFactory {
    u_2 createSession(String name, Encoding encoding, e_2 transformer);
}
