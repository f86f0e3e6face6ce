package app.draw;

import e5.g0_2;

public final class NoOpTransition extends g0_2 {

    /**
     * Single shared instance, passed by DrawDefaults when bit 16 is set.
     */
    public static final NoOpTransition INSTANCE = new NoOpTransition();
}
