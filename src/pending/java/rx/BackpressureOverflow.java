package rx;

import rx.exceptions.MissingBackpressureException;

/**
 * Collection of backpressure-related policies dealing
 * with on-overflow backpressure signals.
 */
public final class BackpressureOverflow {
    private BackpressureOverflow() {
        throw new IllegalStateException("No instances!");
    }

    public static final Strategy a = Error.a;

    /**
     * b is the same object as a, so both name the error policy.
     */
    public static final Strategy b = a;

    static {
        // Reading these fields initializes the drop strategies.
        int dropOldestCode = DropOldest.a;
        int dropLatestCode = DropLatest.a;
    }

    public interface Strategy {
        /**
         * Handles an overflowed buffer.
         * @return true for the drop-oldest policy, false for the drop-latest policy
         * @throws MissingBackpressureException for the error policy
         */
        boolean a() throws MissingBackpressureException;
    }

    /**
     * Throws on every overflow instead of dropping a value.
     */
    public static final class Error implements Strategy {
        public static final Error a = new Error();
        private Error() { }
        @Override
        public final boolean a() throws MissingBackpressureException {
            throw new MissingBackpressureException("Overflowed buffer");
        }
    }

    public static final class DropOldest implements Strategy {
        public static final int a;

        static {
            // Both drop policies set their code to 0, so the code does not tell them apart; the
            // result of a() does.
            a = 0;
            new DropOldest();
        }

        /**
         * The private constructor keeps instances from being made outside this class.
         */
        private DropOldest() { }
        @Override
        public final boolean a() {
            return true;
        }
    }

    public static final class DropLatest implements Strategy {
        public static final int a;

        static {
            a = 0;
            new DropLatest();
        }

        private DropLatest() { }
        @Override
        public final boolean a() {
            return false;
        }
    }

}
