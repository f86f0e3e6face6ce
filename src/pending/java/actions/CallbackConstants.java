/*
 * Holds shared callback instances, each built with kind 0, so callers reuse one object rather than
 * constructing new ones.
 */
package actions;

public interface CallbackConstants {

    public static final class Callbacks {

        public static final IndexedCallback switchCallback = new IndexedCallback(0);
        public static final LogErrorAction rxCallback = new LogErrorAction(0);
        public static final RxMappingCallback mapCallback = new RxMappingCallback(0);

        static {
            new IndexedCallback(1);
        }
    }
}
