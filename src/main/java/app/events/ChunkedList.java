/*
 * Stores values in a chain of five-slot arrays, four values each plus a link in slot 4. add fills
 * the tail array and links a new one when full; forEachWhile walks from head until an empty slot
 * or a true match.
 */
package app.events;

import io.reactivex.rxjava3.functions.Predicate;

public final class ChunkedList<T> {

    /**
     * Stops at once when matcher returns true; a null slot ends the walk, so a stored null hides
     * later values.
     */
    public void forEachWhile(Matcher<? super T> matcher) {
        Object[] array = this.head;
        while (array != null) {
            for (int i = 0; i < 4; i++) {
                Object obj = array[i];
                if (obj == null) {
                    break;
                }
                if (matcher.test((T) obj)) {
                    return;
                }
            }
            // The last chunk's link is still null, which ends the loop.
            array = (Object[]) array[4];
        }
    }

    public interface Matcher<T> extends Predicate<T> {
        @Override
        boolean test(T t);
    }

    // Each chunk holds four values; slot 4 links to the next chunk.
    public final Object[] head = new Object[5];
    public Object[] tail = this.head;
    /**
     * Counts values in the tail chunk only, 0 to 4, not the total.
     */
    public int size;

    public final void add(T value) {
        int i = this.size;
        // E.g. the fifth add links a new chunk, stores at its index 0 and sets size to 1.
        if (i == 4) {
            Object[] objArr = new Object[5];
            this.tail[4] = objArr;
            this.tail = objArr;
            i = 0;
        }
        this.tail[i] = value;
        this.size = i + 1;
    }
}
