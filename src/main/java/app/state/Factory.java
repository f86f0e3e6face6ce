/*
 * Names a Kotlin no-argument function returning T, adding no members.
 */
package app.state;

import kotlin.jvm.functions.Function0;

public interface Factory<T> extends Function0<T> {
}
