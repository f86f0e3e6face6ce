/*
 * Generic callback that is handed a CommandManager accepting T or any supertype of T.
 */
package app.callbacks2;

public interface ResultConsumer<T> {
    void accept(CommandManager<? super T> consumer);
}
